// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A document path; reads and writes run at once against the in-memory store and return completed Tasks. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, false));
    }

    public Task<DocumentSnapshot> get() { return get(Source.DEFAULT); }

    /**
     * The source is ignored, and every read comes from the in-memory store; in Firestore,
     * Source.CACHE reads only the local cache and Source.SERVER only the backend.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return FirebaseFirestore.task(() -> firestore.store.read(firestore, path));
    }

    public Task<Void> set(Object data) { return write(MemoryStore.SET, Values.normalizeMap(data)); }

    public Task<Void> set(Object data, SetOptions options) {
        return write(options.merge ? MemoryStore.MERGE : MemoryStore.SET, Values.normalizeMap(data));
    }

    public Task<Void> update(Map<String, Object> data) { return write(MemoryStore.UPDATE, updates(data)); }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return write(MemoryStore.UPDATE, pairs(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() { return write(MemoryStore.DELETE, null); }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store.listen(firestore, path, null, listener);
    }

    private Task<Void> write(int kind, Map<String, Object> data) {
        return FirebaseFirestore.task(() -> {
            firestore.store.commit(Collections.singletonList(new MemoryStore.Write(path, kind, data)));
            return null;
        });
    }

    static Map<String, Object> pairs(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, value);
        // Later keys are cast to String, so a FieldPath name throws ClassCastException here;
        // Firestore accepts field names as either String or FieldPath.
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return updates(m);
    }

    /** update() data: the keys are dotted field paths. */
    static Map<String, Object> updates(Map<String, Object> data) {
        for (String field : data.keySet()) Values.checkField(field);
        return Values.normalizeMap(data);
    }

    @Override public boolean equals(Object o) { return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path); }

    @Override public int hashCode() { return path.hashCode(); }

    @Override public String toString() { return "DocumentReference(" + path + ")"; }
}
