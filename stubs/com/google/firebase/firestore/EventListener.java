// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

/** Receives snapshots (on the main thread) or an error. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
