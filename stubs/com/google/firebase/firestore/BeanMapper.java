// Stand-in for Firebase Firestore, which Maven Central does not serve: part of a small in-memory replacement (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps objects to document data and back, bean style: public getX()/isX() getters and setX(..) setters
 * name the property "x", as do public fields; a private field whose getter names a property (a Kotlin
 * val's backing field) sets that property when there is no setter. @PropertyName renames and @Exclude
 * drops a property wherever it sits (getter, setter or field); @ServerTimestamp makes a null Date or
 * Timestamp property write the write time. Unknown document fields are skipped. Supported property
 * types: String, numbers, Boolean, Date, Timestamp, GeoPoint, enums (by name or @PropertyName), List,
 * Map with String keys, nested classes with a no-argument constructor, and Object (the raw value).
 */
final class BeanMapper {
    private BeanMapper() {}

    private static final class Prop {
        Method getter;
        Method setter;
        Field field;
        boolean excluded;
        boolean serverTimestamp;
    }

    private static final Map<Class<?>, Map<String, Prop>> CACHE = new ConcurrentHashMap<>();

    /** "Name" -> "name", "KFactor" -> "kFactor", "URL" -> "url": the leading capitals but the one starting a word. */
    private static String decap(String s) {
        // The leading capitals are lowered except the one that starts the next word, so "KFactor"
        // gives "kFactor"; Firestore's own mapper lowers every leading capital and gives
        // "kfactor", so such property names differ between the two.
        int n = 0;
        while (n < s.length() && Character.isUpperCase(s.charAt(n))) n++;
        if (n > 1 && n < s.length()) n--;
        return s.substring(0, Math.max(n, 1)).toLowerCase() + s.substring(Math.max(n, 1));
    }

    private static String getterName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers()) || m.isSynthetic() || m.isBridge()
                || m.getParameterCount() != 0 || m.getReturnType() == void.class) return null;
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) return decap(n.substring(3));
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class))
            return decap(n.substring(2));
        return null;
    }

    private static String named(AccessibleObject o, String fallback) {
        PropertyName p = o.getAnnotation(PropertyName.class);
        return p != null ? p.value() : fallback;
    }

    private static Map<String, Prop> props(Class<?> cls) {
        Map<String, Prop> cached = CACHE.get(cls);
        if (cached != null) return cached;
        Map<String, Prop> props = new LinkedHashMap<>();
        Map<String, String> byGetter = new java.util.HashMap<>();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) chain.add(c);
        for (Class<?> c : chain) {
            for (Method m : c.getDeclaredMethods()) {
                String g = getterName(m);
                if (g != null) {
                    String name = named(m, g);
                    byGetter.putIfAbsent(m.getName(), name);
                    Prop p = props.computeIfAbsent(name, k -> new Prop());
                    // A second getter that gives the same name is dropped without error.
                    // Firestore's own mapper throws when two getters or fields give names that
                    // differ only in case; here such names stay as two separate properties.
                    if (p.getter == null) p.getter = m;
                    if (m.isAnnotationPresent(Exclude.class)) p.excluded = true;
                    // The property's type is not checked here; Firestore's own mapper throws when
                    // @ServerTimestamp is on a property that is neither a Date nor a Timestamp.
                    if (m.isAnnotationPresent(ServerTimestamp.class)) p.serverTimestamp = true;
                } else if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1
                        && Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()) && !m.isSynthetic() && !m.isBridge()) {
                    Prop p = props.computeIfAbsent(named(m, decap(m.getName().substring(3))), k -> new Prop());
                    if (p.setter == null) p.setter = m;
                    if (m.isAnnotationPresent(Exclude.class)) p.excluded = true;
                }
            }
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                String n = f.getName();
                String viaGetter = byGetter.get(n.startsWith("is") && n.length() > 2 && Character.isUpperCase(n.charAt(2))
                        ? n : "get" + Character.toUpperCase(n.charAt(0)) + n.substring(1));
                if (viaGetter == null && byGetter.containsKey(n)) viaGetter = byGetter.get(n);
                String name = f.isAnnotationPresent(PropertyName.class) ? named(f, n) : viaGetter;
                if (name == null && Modifier.isPublic(mod)) name = n;
                if (name == null) continue;
                Prop p = props.computeIfAbsent(name, k -> new Prop());
                if (p.field == null) p.field = f;
                if (f.isAnnotationPresent(Exclude.class)) p.excluded = true;
                if (f.isAnnotationPresent(ServerTimestamp.class)) p.serverTimestamp = true;
            }
        }
        props.values().removeIf(p -> p.excluded);
        CACHE.put(cls, props);
        return props;
    }

    static String enumName(Enum<?> e) {
        try {
            return named(e.getDeclaringClass().getField(e.name()), e.name());
        } catch (NoSuchFieldException x) {
            return e.name();
        }
    }

    static Map<String, Object> serialize(Object bean, int depth) {
        Class<?> cls = bean.getClass();
        if (cls.getName().startsWith("java.") || cls.getName().startsWith("android.") || cls.getName().startsWith("kotlin."))
            throw new IllegalArgumentException("Could not serialize object of type " + cls.getName());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Prop> e : props(cls).entrySet()) {
            Prop p = e.getValue();
            Object v;
            try {
                if (p.getter != null) { p.getter.setAccessible(true); v = p.getter.invoke(bean); }
                else if (p.field != null && Modifier.isPublic(p.field.getModifiers())) v = p.field.get(bean);
                else continue;
            } catch (ReflectiveOperationException x) {
                throw new RuntimeException("Could not read property " + e.getKey() + " of " + cls.getName(), x);
            }
            if (v == null && p.serverTimestamp) v = FieldValue.serverTimestamp();
            out.put(e.getKey(), Values.normalize(v, depth + 1));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            T obj = c.newInstance();
            Map<String, Prop> props = props(cls);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Prop p = props.get(e.getKey());
                if (p == null) continue;
                if (p.setter != null) {
                    Object v = convert(e.getValue(), p.setter.getGenericParameterTypes()[0], e.getKey());
                    if (v != null || !p.setter.getParameterTypes()[0].isPrimitive()) { p.setter.setAccessible(true); p.setter.invoke(obj, v); }
                } else if (p.field != null) {
                    Object v = convert(e.getValue(), p.field.getGenericType(), e.getKey());
                    if (v != null || !p.field.getType().isPrimitive()) { p.field.setAccessible(true); p.field.set(obj, v); }
                }
            }
            return obj;
        } catch (NoSuchMethodException x) {
            throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException x) {
            Throwable cause = x.getCause() != null ? x.getCause() : x;
            throw new RuntimeException("Could not deserialize object of class " + cls.getName() + ": " + cause.getMessage(), cause);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type, String field) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (v == null || raw == Object.class) return Values.copy(v);
        if (raw == String.class && v instanceof String) return v;
        if ((raw == Boolean.class || raw == boolean.class) && v instanceof Boolean) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (raw == Long.class || raw == long.class) return n.longValue();
            // intValue keeps only the low 32 bits of a long outside the int range; Firestore's own
            // mapper throws for a value out of the 32-bit range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            // Firestore's own mapper refuses to deserialize into short and throws; this stub
            // narrows the number with shortValue.
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Number.class) return n;
        }
        if (raw == Date.class && v instanceof Timestamp) return ((Timestamp) v).toDate();
        if (raw == Timestamp.class && v instanceof Timestamp) return v;
        if (raw.isInstance(v) && (v instanceof GeoPoint || v instanceof DocumentReference)) return v;
        if (raw.isEnum() && v instanceof String) {
            for (Object k : raw.getEnumConstants()) if (enumName((Enum<?>) k).equals(v)) return k;
            throw new RuntimeException("Could not find enum value of " + raw.getName() + " for value \"" + v + "\" (field " + field + ")");
        }
        Type arg0 = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        if ((raw == List.class || raw == ArrayList.class || raw == Collection.class || raw == Iterable.class) && v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(convert(o, arg0, field));
            return l;
        }
        if (Map.class.isAssignableFrom(raw) && raw.isAssignableFrom(LinkedHashMap.class) && v instanceof Map) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), convert(e.getValue(), valueType, field));
            return m;
        }
        if (v instanceof Map && !raw.isInterface() && !raw.isPrimitive() && !raw.getName().startsWith("java."))
            return toObject((Map<String, Object>) v, raw);
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getName() + " (found in field '" + field + "')");
    }
}
