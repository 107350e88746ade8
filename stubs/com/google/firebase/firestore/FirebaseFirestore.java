// Stand-in for Firebase Firestore, which Maven Central does not serve. A small working in-memory
// replacement with only the members the app calls: documents and collections by slash path,
// collection groups, the app's queries (see Query), listeners with document changes, set/update/
// delete/add, batches, transactions, FieldValue sentinels and the bean mapping of toObject/set(obj)
// (see BeanMapper). Results are completed gms Tasks (their listeners run on the main looper);
// snapshot listener events are posted to the main looper. It starts from the seed data of
// com.google.firebase.standin.Seed and needs no initialized FirebaseApp.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.standin.Seed;
import java.util.concurrent.Callable;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final MemoryStore store = new MemoryStore();

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            FirebaseFirestore fs = new FirebaseFirestore();
            Seed.register(() -> fs.store.reset(Seed.documents()));
            instance = fs;
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, false));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, checkPath(documentPath, true));
    }

    public Query collectionGroup(String collectionId) {
        if (collectionId.contains("/")) throw new IllegalArgumentException("Invalid collectionId '" + collectionId + "'. Collection IDs must not contain '/'.");
        return new Query(this, null, collectionId);
    }

    public WriteBatch batch() { return new WriteBatch(this); }

    /** Runs the function and applies its writes at once, holding the store's lock (see Transaction). */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        return task(() -> {
            synchronized (store) {
                Transaction t = new Transaction(this);
                TResult result = updateFunction.apply(t);
                store.commit(t.writes);
                return result;
            }
        });
    }

    /** A slash path with no empty segment; an odd segment count names a collection, even a document. */
    static String checkPath(String path, boolean document) {
        String[] parts = path.split("/", -1);
        for (String p : parts)
            if (p.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        if ((parts.length % 2 == 0) != document)
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " reference. "
                    + (document ? "Document" : "Collection") + " references must have an " + (document ? "even" : "odd")
                    + " number of segments, but " + path + " has " + parts.length);
        return path;
    }

    static <T> Task<T> task(Callable<T> work) {
        try {
            return Tasks.forResult(work.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
