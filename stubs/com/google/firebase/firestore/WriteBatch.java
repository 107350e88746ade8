// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

/** Writes collected and applied together by commit(), all or none. */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<MemoryStore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) { this.firestore = firestore; }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(new MemoryStore.Write(ref.getPath(), MemoryStore.UPDATE, DocumentReference.pairs(field, value, moreFieldsAndValues)));
        return this;
    }

    public Task<Void> commit() {
        return FirebaseFirestore.task(() -> {
            firestore.store.commit(new ArrayList<>(writes));
            return null;
        });
    }
}
