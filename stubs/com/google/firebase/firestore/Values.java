// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored values: null, Boolean, Long, Double, String, Timestamp, GeoPoint, DocumentReference, List and
 * Map<String, Object>. Writes pass through normalize(); FieldValue sentinels stay in the written data
 * until resolve() meets the stored value.
 */
final class Values {
    private Values() {}

    static Object normalize(Object v, int depth) {
        if (depth > 500) throw new IllegalArgumentException("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof Timestamp || v instanceof GeoPoint || v instanceof DocumentReference || v instanceof FieldValue) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        // Characters become one-letter strings here, whereas Firestore's mapper rejects them with
        // an IllegalArgumentException asking for Strings.
        if (v instanceof Character) return v.toString();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Enum) return BeanMapper.enumName((Enum<?>) v);
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                m.put((String) e.getKey(), normalize(e.getValue(), depth + 1));
            }
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(normalize(o, depth + 1));
            return l;
        }
        if (v.getClass().isArray()) throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        return BeanMapper.serialize(v, depth + 1);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> normalizeMap(Object data) {
        if (data == null) throw new IllegalArgumentException("Provided data must not be null.");
        Object n = normalize(data, 0);
        if (!(n instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data.getClass().getName());
        return (Map<String, Object>) n;
    }

    /** A deep copy, so callers can change what they get without touching the store. */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    /** A dotted field path must have no empty part, as in Firestore. */
    static String checkField(String dotted) {
        // Only empty segments are rejected here; Firestore also rejects a dotted path containing
        // any of ~ * / [ ], asking for FieldPath.of() instead.
        if (dotted.isEmpty() || dotted.startsWith(".") || dotted.endsWith(".") || dotted.contains(".."))
            throw new IllegalArgumentException("Invalid field path (" + dotted + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        return dotted;
    }

    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String dotted) {
        Object cur = data;
        for (String part : dotted.split("\\.", -1)) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(part)) return Missing.INSTANCE;
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }

    /** Marks a field that is not there (as opposed to a stored null). */
    enum Missing { INSTANCE }

    /** The value a field takes when v (possibly a sentinel) is written over the stored value old. */
    @SuppressWarnings("unchecked")
    static Object resolve(Object v, Object old) {
        // This uses the local clock at the moment the write is applied, where Firestore uses the
        // server's time.
        if (v instanceof FieldValue.ServerTimestampValue) return Timestamp.now();
        if (v instanceof FieldValue.IncrementValue) {
            Number by = ((FieldValue.IncrementValue) v).by;
            if (!(old instanceof Long || old instanceof Double)) return by;
            // Long sums wrap on overflow here, whereas Firestore clamps an integer increment at
            // Long.MAX_VALUE or Long.MIN_VALUE.
            if (old instanceof Long && by instanceof Long) return (Long) old + (Long) by;
            return ((Number) old).doubleValue() + by.doubleValue();
        }
        if (v instanceof FieldValue.ArrayValue) {
            FieldValue.ArrayValue a = (FieldValue.ArrayValue) v;
            List<Object> l = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
            for (Object e : a.elements) {
                Object n = normalize(e, 1);
                if (a.union) { if (indexOf(l, n) < 0) l.add(n); }
                else while (indexOf(l, n) >= 0) l.remove(indexOf(l, n));
            }
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> o = old instanceof Map ? (Map<String, Object>) old : null;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
                if (!(e.getValue() instanceof FieldValue.DeleteValue))
                    m.put(e.getKey(), resolve(e.getValue(), o == null ? null : o.get(e.getKey())));
            return m;
        }
        return copy(v);
    }

    /** set(data, merge): the fields given replace the stored ones; nested maps merge. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> merge(Map<String, Object> old, Map<String, Object> add) {
        Map<String, Object> m = old == null ? new LinkedHashMap<>() : (Map<String, Object>) copy(old);
        for (Map.Entry<String, Object> e : add.entrySet()) {
            Object prev = m.get(e.getKey());
            if (e.getValue() instanceof FieldValue.DeleteValue) m.remove(e.getKey());
            else if (e.getValue() instanceof Map && prev instanceof Map)
                m.put(e.getKey(), merge((Map<String, Object>) prev, (Map<String, Object>) e.getValue()));
            else m.put(e.getKey(), resolve(e.getValue(), prev));
        }
        return m;
    }

    /** update(): sets one dotted field path, creating the maps on the way. */
    @SuppressWarnings("unchecked")
    static void update(Map<String, Object> doc, String dotted, Object v) {
        String[] parts = dotted.split("\\.", -1);
        Map<String, Object> cur = doc;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) {
                if (v instanceof FieldValue.DeleteValue) return;
                next = new LinkedHashMap<String, Object>();
                cur.put(parts[i], next);
            }
            cur = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        if (v instanceof FieldValue.DeleteValue) cur.remove(last);
        else cur.put(last, resolve(v, cur.get(last)));
    }

    static int indexOf(List<Object> l, Object v) {
        for (int i = 0; i < l.size(); i++) if (compare(l.get(i), v) == 0) return i;
        return -1;
    }

    static int rank(Object v) {
        if (v == null || v == Missing.INSTANCE) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 5;
        if (v instanceof GeoPoint) return 6;
        if (v instanceof List) return 7;
        return 8;
    }

    /** Firestore's value order: null < booleans < numbers < timestamps < strings < references < geopoints < arrays < maps. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare puts NaN after every other number and -0.0 before 0.0; Firestore
                // orders NaN before all other numbers and treats -0.0 and 0.0 as equal.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Timestamp) a).compareTo((Timestamp) b);
            case 4: return ((String) a).compareTo((String) b);
            case 5: return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 6: return ((GeoPoint) a).compareTo((GeoPoint) b);
            case 7: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                List<Map.Entry<String, Object>> ea = new ArrayList<>(new java.util.TreeMap<>((Map<String, Object>) a).entrySet());
                List<Map.Entry<String, Object>> eb = new ArrayList<>(new java.util.TreeMap<>((Map<String, Object>) b).entrySet());
                for (int i = 0; i < Math.min(ea.size(), eb.size()); i++) {
                    int c = ea.get(i).getKey().compareTo(eb.get(i).getKey());
                    if (c == 0) c = compare(ea.get(i).getValue(), eb.get(i).getValue());
                    if (c != 0) return c;
                }
                return Integer.compare(ea.size(), eb.size());
            }
        }
    }
}
