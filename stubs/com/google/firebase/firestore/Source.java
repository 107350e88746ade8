// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

/** Where get() reads from; the in-memory store is both server and cache. */
public enum Source { DEFAULT }
