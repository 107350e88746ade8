// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.Date;
import java.util.Map;

/** A document as read at one moment; data is null when the document does not exist. */
public class DocumentSnapshot {
    final FirebaseFirestore firestore;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() { return data != null; }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public DocumentReference getReference() { return new DocumentReference(firestore, path); }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() { return data == null ? null : (Map<String, Object>) Values.copy(data); }

    public Object get(String field) {
        Values.checkField(field);
        if (data == null) return null;
        Object v = Values.get(data, field);
        return v == Values.Missing.INSTANCE ? null : Values.copy(v);
    }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v))
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        return type.cast(v);
    }

    public String getString(String field) { return typed(field, String.class); }

    public Boolean getBoolean(String field) { return typed(field, Boolean.class); }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Date getDate(String field) {
        Timestamp t = typed(field, Timestamp.class);
        return t == null ? null : t.toDate();
    }

    public <T> T toObject(Class<T> valueType) { return data == null ? null : BeanMapper.toObject(data, valueType); }

    /**
     * Equality here is by identity, because this stub overrides neither equals nor hashCode,
     * unlike Firestore's DocumentSnapshot, which treats two snapshots of the same document with
     * the same data and metadata as equal.
     */
    @Override public String toString() { return "DocumentSnapshot{key=" + path + ", data=" + data + "}"; }
}
