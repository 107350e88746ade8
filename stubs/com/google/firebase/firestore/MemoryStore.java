// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The documents (path -> field map, replaced as a whole on every write so snapshots can share them)
 * and the active snapshot listeners. Every commit re-runs the listeners' queries and posts a snapshot
 * to the main looper for each one whose result changed, as Firestore delivers listener events on the
 * main thread.
 */
final class MemoryStore {
    static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    static final class Write {
        final String path;
        final int kind;
        final Map<String, Object> data;
        Write(String path, int kind, Map<String, Object> data) { this.path = path; this.kind = kind; this.data = data; }
    }

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private Handler handler;

    synchronized void reset(Map<String, Map<String, Object>> seed) {
        docs.clear();
        for (Map.Entry<String, Map<String, Object>> e : seed.entrySet())
            docs.put(FirebaseFirestore.checkPath(e.getKey(), true), Values.normalizeMap(e.getValue()));
        refreshAll();
    }

    synchronized DocumentSnapshot read(FirebaseFirestore fs, String path) { return new DocumentSnapshot(fs, path, docs.get(path)); }

    /** Applies the writes in order, all or none (an update of a missing document fails the lot). */
    @SuppressWarnings("unchecked")
    synchronized void commit(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> changed = new LinkedHashMap<>();
        for (Write w : writes) {
            Map<String, Object> cur = changed.containsKey(w.path) ? changed.get(w.path) : docs.get(w.path);
            Map<String, Object> next;
            if (w.kind == SET) next = (Map<String, Object>) Values.resolve(w.data, null);
            else if (w.kind == MERGE) next = Values.merge(cur, w.data);
            else if (w.kind == UPDATE) {
                // Firestore reports this failure through its NOT_FOUND code; the exception here
                // has no code and carries that word only in its message.
                if (cur == null) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + w.path);
                next = (Map<String, Object>) Values.copy(cur);
                for (Map.Entry<String, Object> e : w.data.entrySet()) Values.update(next, e.getKey(), e.getValue());
            } else next = null;
            changed.put(w.path, next);
        }
        for (Map.Entry<String, Map<String, Object>> e : changed.entrySet()) {
            if (e.getValue() == null) docs.remove(e.getKey());
            else docs.put(e.getKey(), e.getValue());
        }
        refreshAll();
    }

    synchronized List<QueryDocumentSnapshot> run(Query q) {
        List<QueryDocumentSnapshot> matching = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet())
            if (q.matches(e.getKey(), e.getValue())) matching.add(new QueryDocumentSnapshot(q.firestore, e.getKey(), e.getValue()));
        return q.finish(matching);
    }

    /** A listener on the document at path, or (path null) on query. */
    @SuppressWarnings("unchecked")
    synchronized ListenerRegistration listen(FirebaseFirestore fs, String path, Query query, EventListener<?> listener) {
        Watch w = new Watch(fs, path, query, (EventListener<Object>) listener);
        watches.add(w);
        w.refresh(true);
        return w;
    }

    private void refreshAll() {
        for (Watch w : new ArrayList<>(watches)) w.refresh(false);
    }

    private void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    private final class Watch implements ListenerRegistration {
        final FirebaseFirestore fs;
        final String path;
        final Query query;
        final EventListener<Object> listener;
        volatile boolean removed;
        Map<String, Object> lastDoc;
        List<QueryDocumentSnapshot> lastResult = new ArrayList<>();

        Watch(FirebaseFirestore fs, String path, Query query, EventListener<Object> listener) {
            this.fs = fs;
            this.path = path;
            this.query = query;
            this.listener = listener;
        }

        void refresh(boolean initial) {
            Object event;
            if (query == null) {
                Map<String, Object> doc = docs.get(path);
                if (!initial && (doc == null ? lastDoc == null : lastDoc != null && Values.compare(doc, lastDoc) == 0)) return;
                lastDoc = doc;
                event = new DocumentSnapshot(fs, path, doc);
            } else {
                List<QueryDocumentSnapshot> now = run(query);
                List<DocumentChange> changes = diff(lastResult, now);
                if (!initial && changes.isEmpty()) return;
                lastResult = now;
                event = new QuerySnapshot(now, changes);
            }
            // The error argument is always null here, so listeners never receive a failure;
            // Firestore instead passes an exception with a null value, for example when a read is
            // denied.
            post(() -> { if (!removed) listener.onEvent(event, null); });
        }

        @Override public void remove() {
            removed = true;
            synchronized (MemoryStore.this) { watches.remove(this); }
        }
    }

    /** Removals in the old order, then additions and modifications (data changed) in the new order. */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> now) {
        List<DocumentChange> changes = new ArrayList<>();
        Map<String, QueryDocumentSnapshot> nowByPath = new HashMap<>();
        for (QueryDocumentSnapshot d : now) nowByPath.put(d.path, d);
        Map<String, QueryDocumentSnapshot> oldByPath = new HashMap<>();
        for (QueryDocumentSnapshot d : old) {
            oldByPath.put(d.path, d);
            if (!nowByPath.containsKey(d.path)) changes.add(new DocumentChange(DocumentChange.Type.REMOVED, d, -1));
        }
        for (int i = 0; i < now.size(); i++) {
            QueryDocumentSnapshot d = now.get(i);
            QueryDocumentSnapshot before = oldByPath.get(d.path);
            if (before == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d, i));
            else if (Values.compare(before.data, d.data) != 0) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, i));
        }
        return changes;
    }
}
