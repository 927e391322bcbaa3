// Stand-in for the Firebase SDK class FirebaseDatabase, written for this project.
// Holds the in-memory tree (read once from a JSON file) and the registered value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** Firebase key order: integer-looking keys first (numerically), then the rest as strings. */
    static final Comparator<String> KEYS = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;

    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private boolean persistenceEnabled;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty("firebase.database.file", "stubs/firebase-database.json")));
        }
        return instance;
    }

    /**
     * Test hook, not part of the Firebase API: drops the singleton and silences its listeners, so
     * the next getInstance() re-reads the file named by "firebase.database.file". Call it between tests.
     */
    public static synchronized void reset() {
        if (instance != null) {
            synchronized (instance) {
                for (Registration r : instance.registrations) r.active = false;
            }
        }
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The flag is only stored here, with no disk cache and no check; Firebase throws
        // DatabaseException if this is called after the instance has been used.
        persistenceEnabled = enabled;
    }

    /** Returns a copy of the node at path (null if absent). */
    synchronized Object read(String path) {
        return normalize(get(root, path));
    }

    /** Writes an already normalized value (null removes) and tells the listeners on related paths. */
    synchronized void write(String path, Object value) {
        root = put(root, segments(path), 0, value);
        for (Registration r : registrations) {
            String p = r.query.path;
            if (p.isEmpty() || path.isEmpty() || p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/")) {
                DataSnapshot snapshot = r.query.snapshot();
                // As in Firebase, a listener is told only when the data its query selects changes.
                if (!Objects.equals(snapshot.getValue(), r.last)) deliver(r, snapshot);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        Registration r = new Registration(query, listener);
        registrations.add(r);
        deliver(r, query.snapshot());
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.query.sameSpec(query)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private static void deliver(Registration r, DataSnapshot snapshot) {
        r.last = snapshot.getValue();
        post(() -> {
            if (r.active) r.listener.onDataChange(snapshot);
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Converts a caller's value to the stored form: TreeMap / String / Long / Double / Boolean, or null. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            Map<String, Object> m = new HashMap<>();
            for (int i = 0; i < list.size(); i++) m.put(String.valueOf(i), list.get(i));
            v = m;
        }
        if (v instanceof Map) {
            // Uses the local clock here, where Firebase fills in the server's time.
            if (ServerValue.TIMESTAMP.equals(v)) return System.currentTimeMillis();
            TreeMap<String, Object> m = new TreeMap<>(KEYS);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) m.put(String.valueOf(e.getKey()), child);
            }
            return m.isEmpty() ? null : m;
        }
        // Beans end up here, unlike Firebase, which writes a bean's public getters and fields as a
        // map.
        throw new DatabaseException("Unsupported value type: " + v.getClass().getName());
    }

    static Object get(Object node, String path) {
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    /** Appends the segments of path (split on '/', empty ones dropped) to base. */
    static String join(String base, String path) {
        StringBuilder sb = new StringBuilder(base);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return sb.toString();
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        if (!(node instanceof Map)) {
            if (value == null) return node;
            node = new TreeMap<String, Object>(KEYS);
        }
        Map<String, Object> m = (Map<String, Object>) node;
        Object child = put(m.get(segs[i]), segs, i + 1, value);
        if (child == null) m.remove(segs[i]); else m.put(segs[i], child);
        return m.isEmpty() ? null : m;
    }

    private static Integer intKey(String s) {
        if (!s.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long v = Long.parseLong(s);
        return v == (int) v ? Integer.valueOf((int) v) : null;
    }

    private static Object load(String file) {
        File f = new File(file);
        // All data comes from this file here, with no server as in Firebase; a missing file leaves
        // the tree empty.
        if (!f.exists()) return null;
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return normalize(fromJson(new JSONTokener(text).nextValue()));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot read " + file + ": " + e);
        }
    }

    private static Object fromJson(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject json = (JSONObject) o;
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(json.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray json = (JSONArray) o;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) list.add(fromJson(json.get(i)));
            return list;
        }
        return o == JSONObject.NULL ? null : o;
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        volatile boolean active = true;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
