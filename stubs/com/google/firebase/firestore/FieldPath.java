// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

/** Only the document id path is used by the app; other fields are named with dotted strings. */
public final class FieldPath {
    private static final FieldPath DOCUMENT_ID = new FieldPath();

    private FieldPath() {}

    public static FieldPath documentId() { return DOCUMENT_ID; }

    @Override public String toString() { return "__name__"; }
}
