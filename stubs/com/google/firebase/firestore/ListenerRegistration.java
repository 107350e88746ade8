// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

/** Stops a snapshot listener; events not yet delivered are dropped. */
public interface ListenerRegistration {
    void remove();
}
