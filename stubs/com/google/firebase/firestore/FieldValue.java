// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/** Write sentinels, resolved against the stored value when a write is applied (see Values.resolve). */
public abstract class FieldValue {
    FieldValue() {}

    static final class ServerTimestampValue extends FieldValue {}

    static final class DeleteValue extends FieldValue {}

    static final class IncrementValue extends FieldValue {
        final Number by;
        IncrementValue(Number by) { this.by = by; }
    }

    static final class ArrayValue extends FieldValue {
        final boolean union;
        final List<Object> elements;
        ArrayValue(boolean union, Object[] elements) { this.union = union; this.elements = Arrays.asList(elements); }
    }

    public static FieldValue serverTimestamp() { return new ServerTimestampValue(); }

    public static FieldValue delete() { return new DeleteValue(); }

    public static FieldValue increment(long l) { return new IncrementValue(l); }

    public static FieldValue arrayUnion(Object... elements) { return new ArrayValue(true, elements); }

    public static FieldValue arrayRemove(Object... elements) { return new ArrayValue(false, elements); }
}
