// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads see the store as it is; writes are collected and applied together when the function returns.
 * The function runs while holding the store's lock, so no other write can come between (no retries needed).
 */
public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<MemoryStore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) { this.firestore = firestore; }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return firestore.store.read(firestore, ref.getPath());
    }

    public Transaction set(DocumentReference ref, Object data) {
        writes.add(new MemoryStore.Write(ref.getPath(), MemoryStore.SET, Values.normalizeMap(data)));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(new MemoryStore.Write(ref.getPath(), MemoryStore.UPDATE, DocumentReference.pairs(field, value, moreFieldsAndValues)));
        return this;
    }
}
