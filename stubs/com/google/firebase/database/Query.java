// Stand-in for the Firebase SDK class Query, written for this project.
// An immutable view of the in-memory tree at a path: ordering, endAt and limit constraints, value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private String orderChild; // null = order by key
    private Object endAt;
    private String endKey; // with endAt(value, key): among children at that value, the last key kept
    private int first;
    private int last;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderChild = null;
        return q;
    }

    public Query orderByChild(String path) {
        // A second orderBy call just replaces the first here; Firebase throws
        // IllegalArgumentException.
        Query q = copy();
        q.orderChild = FirebaseDatabase.join("", path);
        return q;
    }

    public Query limitToFirst(int limit) {
        Query q = copy();
        // No check here: zero or less means no limit, and both limits may be set, while Firebase
        // throws IllegalArgumentException for either.
        q.first = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.last = limit;
        return q;
    }

    public Query endAt(String key) {
        Query q = copy();
        q.endAt = key;
        q.endKey = null;
        return q;
    }

    public Query endAt(double value, String key) {
        Query q = copy();
        q.endAt = value;
        q.endKey = key;
        return q;
    }

    /**
     * Does nothing here; Firebase keeps this query's data loaded and synced even with no listener.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(getRef(), select(db.read(path)));
    }

    /** A listener is registered under its query's path and constraints, and removed only under the same. */
    boolean sameSpec(Query q) {
        return path.equals(q.path) && Objects.equals(orderChild, q.orderChild) && Objects.equals(endAt, q.endAt)
                && Objects.equals(endKey, q.endKey) && first == q.first && last == q.last;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderChild = orderChild;
        q.endAt = endAt;
        q.endKey = endKey;
        q.first = first;
        q.last = last;
        return q;
    }

    /** Keeps the selected children of node, in query order. */
    @SuppressWarnings("unchecked")
    private Object select(Object node) {
        if (!(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> list = new ArrayList<>(((Map<String, Object>) node).entrySet());
        list.sort((a, b) -> {
            int c = orderChild == null ? 0 : compare(value(a), value(b));
            return c != 0 ? c : FirebaseDatabase.KEYS.compare(a.getKey(), b.getKey());
        });
        if (endAt != null) {
            list.removeIf(e -> {
                if (orderChild == null) return FirebaseDatabase.KEYS.compare(e.getKey(), (String) endAt) > 0;
                int c = compare(value(e), endAt);
                return c > 0 || c == 0 && endKey != null && FirebaseDatabase.KEYS.compare(e.getKey(), endKey) > 0;
            });
        }
        if (first > 0 && list.size() > first) list = list.subList(0, first);
        if (last > 0 && list.size() > last) list = list.subList(list.size() - last, list.size());
        if (list.isEmpty()) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    private Object value(Map.Entry<String, Object> child) {
        return FirebaseDatabase.get(child.getValue(), orderChild);
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    private static int compare(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c == 0 && a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (c == 0 && a instanceof String) return ((String) a).compareTo((String) b);
        return c;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        return v instanceof String ? 4 : 5;
    }
}
