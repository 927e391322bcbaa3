// Stand-in for the Firebase SDK class DataSnapshot, written for this project.
// An immutable copy of a node, with conversion of its value to plain Java types or beans.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.get(value, FirebaseDatabase.join("", path)));
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** Deep copy with maps as HashMaps. */
    static Object plain(Object v) {
        // Maps stay maps here even when the keys are 0, 1, 2, unlike Firebase, which hands back
        // array-like data as a List.
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), plain(e.getValue()));
        return m;
    }

    /** Converts a stored value to the given type; throws DatabaseException on a type mismatch. */
    @SuppressWarnings("unchecked")
    static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> c = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (c == Object.class) return plain(v);
        if (c == String.class && v instanceof String) return v;
        if ((c == Boolean.class || c == boolean.class) && v instanceof Boolean) return v;
        if ((c == Long.class || c == long.class) && v instanceof Long) return v;
        if ((c == Integer.class || c == int.class) && v instanceof Long && (Long) v == ((Long) v).intValue()) {
            return ((Long) v).intValue();
        }
        if ((c == Double.class || c == double.class) && v instanceof Number) return ((Number) v).doubleValue();
        if ((c == Float.class || c == float.class) && v instanceof Number) return ((Number) v).floatValue();
        if (v instanceof Map && c.isAssignableFrom(HashMap.class)) return plain(v);
        // Here the values of any map become the list, in map order, while Firebase throws unless
        // the data reads as array-like.
        if (v instanceof Map && c.isAssignableFrom(ArrayList.class)) {
            Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object o : ((Map<?, ?>) v).values()) list.add(convert(o, element));
            return list;
        }
        if (v instanceof Map && !c.isPrimitive() && !c.getName().startsWith("java.")) {
            return toBean((Map<String, Object>) v, c);
        }
        throw new DatabaseException("Failed to convert a value of type " + v.getClass().getName() + " to " + c.getName());
    }

    private static Object toBean(Map<String, Object> map, Class<?> c) {
        try {
            // Only a public no-argument constructor is looked up here; Firebase's mapper also uses
            // a non-public one.
            Object bean = c.getConstructor().newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String key = e.getKey();
                Method setter = null;
                for (Method m : c.getMethods()) {
                    String n = m.getName();
                    if (n.length() > 3 && n.startsWith("set") && m.getParameterTypes().length == 1
                            && !Modifier.isStatic(m.getModifiers())
                            && (Character.toLowerCase(n.charAt(3)) + n.substring(4)).equals(key)) {
                        setter = m;
                    }
                }
                Field field = null;
                try {
                    field = c.getField(key);
                } catch (NoSuchFieldException ignored) {
                }
                if (setter != null) {
                    if (!setter.isAnnotationPresent(Exclude.class)) {
                        setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    }
                } else if (field != null && !Modifier.isStatic(field.getModifiers())) {
                    if (!field.isAnnotationPresent(Exclude.class)) {
                        field.set(bean, convert(e.getValue(), field.getGenericType()));
                    }
                } else if (!c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("DataSnapshot", "No setter/field for " + key + " found on class " + c.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException ex) {
            throw new DatabaseException("Cannot convert to class " + c.getName() + ": " + ex);
        }
    }
}
