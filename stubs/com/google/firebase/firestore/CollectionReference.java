// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;
import java.util.Collections;

/** A collection path; as a Query it lists the documents directly under it. */
public class CollectionReference extends Query {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null);
        this.path = path;
    }

    /** A document with a new random id. */
    public DocumentReference document() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.checkPath(path + "/" + documentPath, true));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        return FirebaseFirestore.task(() -> {
            firestore.store.commit(Collections.singletonList(new MemoryStore.Write(ref.getPath(), MemoryStore.SET, Values.normalizeMap(data))));
            return ref;
        });
    }
}
