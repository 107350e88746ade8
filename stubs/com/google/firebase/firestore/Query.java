// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * An immutable query over one collection or, for collectionGroup, every collection with that id.
 * Field names are dotted paths into nested maps. As in Firestore, orderBy leaves out documents
 * without the field, range filters only match values of the filter value's type, ties are broken by
 * document path, and without orderBy a range filter orders by its field.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQUAL, IN, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, GREATER_OR_EQUAL, LESS_OR_EQUAL }

    private static final class Filter {
        final String field; // null: the document id
        final Op op;
        final Object value;
        Filter(String field, Op op, Object value) { this.field = field; this.op = op; this.value = value; }
    }

    private static final class Order {
        final String field;
        final boolean descending;
        Order(String field, boolean descending) { this.field = field; this.descending = descending; }
    }

    final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String collectionGroup;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath, String collectionGroup) {
        this(firestore, collectionPath, collectionGroup, Collections.emptyList(), Collections.emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String collectionGroup, List<Filter> filters,
                  List<Order> orders, long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query where(String field, Op op, Object value) {
        if (field != null) Values.checkField(field);
        if ((op == Op.IN || op == Op.ARRAY_CONTAINS_ANY) && (((List<?>) value).isEmpty() || ((List<?>) value).size() > 30))
            throw new IllegalArgumentException("Invalid Query. A non-empty array of at most 30 elements is required for '"
                    + (op == Op.IN ? "in" : "array-contains-any") + "' filters.");
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, Values.normalize(value, 0)));
        return new Query(firestore, collectionPath, collectionGroup, f, orders, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) { return where(field, Op.EQUAL, value); }

    public Query whereIn(String field, List<?> values) { return where(field, Op.IN, values); }

    /**
     * The fieldPath argument is ignored here: this filter always tests the document id, matching
     * plain ids or full paths, whereas Firestore filters on whichever field path is passed.
     */
    public Query whereIn(FieldPath fieldPath, List<?> values) { return where(null, Op.IN, values); }

    public Query whereArrayContains(String field, Object value) { return where(field, Op.ARRAY_CONTAINS, value); }

    public Query whereArrayContainsAny(String field, List<?> values) { return where(field, Op.ARRAY_CONTAINS_ANY, values); }

    public Query whereGreaterThanOrEqualTo(String field, Object value) { return where(field, Op.GREATER_OR_EQUAL, value); }

    public Query whereLessThanOrEqualTo(String field, Object value) { return where(field, Op.LESS_OR_EQUAL, value); }

    public Query orderBy(String field) { return orderBy(field, Direction.ASCENDING); }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(Values.checkField(field), direction == Direction.DESCENDING));
        return new Query(firestore, collectionPath, collectionGroup, filters, o, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, collectionGroup, filters, orders, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        return new Query(firestore, collectionPath, collectionGroup, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() { return get(Source.DEFAULT); }

    /**
     * The source argument is ignored, and every read goes to the in-memory store; Firestore
     * chooses between server and cache according to it.
     */
    public Task<QuerySnapshot> get(Source source) {
        return FirebaseFirestore.task(() -> {
            List<QueryDocumentSnapshot> docs = firestore.store.run(this);
            return new QuerySnapshot(docs, MemoryStore.diff(Collections.emptyList(), docs));
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(firestore, null, this, listener);
    }

    // ---- evaluation, used by MemoryStore under its lock ----

    boolean matches(String path, Map<String, Object> data) {
        int slash = path.lastIndexOf('/');
        String parent = path.substring(0, slash);
        if (collectionPath != null && !collectionPath.equals(parent)) return false;
        if (collectionGroup != null && !collectionGroup.equals(parent.substring(parent.lastIndexOf('/') + 1))) return false;
        for (Order o : effectiveOrders()) if (Values.get(data, o.field) == Values.Missing.INSTANCE) return false;
        for (Filter f : filters) if (!test(f, path, data)) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean test(Filter f, String path, Map<String, Object> data) {
        if (f.field == null) {
            for (Object id : (List<Object>) f.value) {
                String s = id instanceof DocumentReference ? ((DocumentReference) id).getPath() : String.valueOf(id);
                if (s.contains("/") ? s.equals(path) : s.equals(path.substring(path.lastIndexOf('/') + 1))) return true;
            }
            return false;
        }
        Object v = Values.get(data, f.field);
        if (v == Values.Missing.INSTANCE) return false;
        switch (f.op) {
            case EQUAL: return Values.compare(v, f.value) == 0;
            case IN: return Values.indexOf((List<Object>) f.value, v) >= 0;
            case ARRAY_CONTAINS: return v instanceof List && Values.indexOf((List<Object>) v, f.value) >= 0;
            case ARRAY_CONTAINS_ANY:
                if (!(v instanceof List)) return false;
                for (Object x : (List<Object>) f.value) if (Values.indexOf((List<Object>) v, x) >= 0) return true;
                return false;
            case GREATER_OR_EQUAL: return Values.rank(v) == Values.rank(f.value) && Values.compare(v, f.value) >= 0;
            default: return Values.rank(v) == Values.rank(f.value) && Values.compare(v, f.value) <= 0;
        }
    }

    private List<Order> effectiveOrders() {
        if (!orders.isEmpty()) return orders;
        for (Filter f : filters)
            if (f.field != null && (f.op == Op.GREATER_OR_EQUAL || f.op == Op.LESS_OR_EQUAL))
                return Collections.singletonList(new Order(f.field, false));
        return orders;
    }

    Comparator<DocumentSnapshot> comparator() {
        List<Order> o = effectiveOrders();
        boolean lastDescending = !o.isEmpty() && o.get(o.size() - 1).descending;
        return (a, b) -> {
            for (Order order : o) {
                int c = Values.compare(Values.get(a.data, order.field), Values.get(b.data, order.field));
                if (c != 0) return order.descending ? -c : c;
            }
            int c = a.path.compareTo(b.path);
            return lastDescending ? -c : c;
        };
    }

    /** Sorts the matching documents, then applies startAfter and limit. */
    List<QueryDocumentSnapshot> finish(List<QueryDocumentSnapshot> matching) {
        Comparator<DocumentSnapshot> cmp = comparator();
        matching.sort(cmp);
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : matching) {
            if (startAfter != null && cmp.compare(d, startAfter) <= 0) continue;
            if (limit >= 0 && out.size() >= limit) break;
            out.add(d);
        }
        return out;
    }

    @Override public String toString() {
        return "Query(" + (collectionPath != null ? collectionPath : "group:" + collectionGroup) + ", " + filters.size()
                + " filters, " + orders.size() + " orders, limit " + limit + ")";
    }
}
