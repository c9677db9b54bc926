// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore): an in-memory database of
// documents, keyed by path ("COLL/doc/SUBCOLL/doc"), loaded at first use from the JSON file named by
// the system property firestore.data (format in stubs/README.md). Writes notify the snapshot
// listeners of the written collection; listeners are called on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final Random random = new Random();
    boolean offline;

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        // Needs no initialized FirebaseApp here, unlike Firestore, which throws
        // IllegalStateException without one.
        if (instance == null) {
            instance = new FirebaseFirestore();
            String file = System.getProperty("firestore.data");
            if (file != null) instance.load(file);
        }
        return instance;
    }

    /** Tests only: drops every document and listener; the next getInstance() loads the file again. */
    public static synchronized void reset() {
        instance = null;
    }

    /** Tests only: while set, every query's get() fails, as on a device with no network. */
    public static synchronized void offline(boolean offline) {
        getInstance().offline = offline;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- the store, used by the references and queries ----

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = docs.get(path);
        return new DocumentSnapshot(path, data == null ? null : new HashMap<>(data));
    }

    /** The documents directly in a collection, by id. */
    synchronized List<QueryDocumentSnapshot> list(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + '\uffff').entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) < 0) {
                out.add(new QueryDocumentSnapshot(e.getKey(), new HashMap<>(e.getValue())));
            }
        }
        return out;
    }

    synchronized Task<Void> write(String path, Map<String, Object> fields, boolean merge) {
        Map<String, Object> old = docs.get(path);
        if (merge && old == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        Map<String, Object> data = merge ? new HashMap<>(old) : new HashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            data.put(e.getKey(), normalize(e.getValue(), data.get(e.getKey())));
        }
        docs.put(path, data);
        String collection = path.substring(0, path.lastIndexOf('/'));
        for (Watch w : watches) {
            // Each write to the collection fires all its watches even when a query's results stay
            // the same; Firestore sends a snapshot only when results change.
            if (w.query.path.equals(collection)) w.fire();
        }
        return Tasks.forResult(null);
    }

    synchronized String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    synchronized ListenerRegistration watch(Query query, EventListener<QuerySnapshot> listener) {
        Watch w = new Watch(query, listener);
        watches.add(w);
        w.fire();
        return () -> {
            synchronized (this) {
                watches.remove(w);
            }
        };
    }

    private class Watch {
        final Query query;
        final EventListener<QuerySnapshot> listener;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void fire() {
            QuerySnapshot snapshot = query.run();
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean live;
                synchronized (FirebaseFirestore.this) {
                    live = watches.contains(this);
                }
                if (live) listener.onEvent(snapshot, null);
            });
        }
    }

    /** Stores values as Firestore does: whole numbers as Long, decimals as Double, dates as Timestamp. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value, Object old) {
        if (value instanceof FieldValue) return ((FieldValue) value).apply(old);
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof java.util.Date) return new Timestamp((java.util.Date) value);
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), normalize(e.getValue(), null));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) list.add(normalize(o, null));
            return list;
        }
        // Any other object is stored as itself here, where Firestore converts a plain object into
        // a map of its properties.
        return value;
    }

    // ---- the data file ----

    private void load(String file) {
        try {
            readCollections("", new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firestore.data: " + file, e);
        }
    }

    private void readCollections(String prefix, JSONObject collections) throws JSONException {
        for (Iterator<String> c = collections.keys(); c.hasNext(); ) {
            String name = c.next();
            JSONObject collection = collections.getJSONObject(name);
            for (Iterator<String> d = collection.keys(); d.hasNext(); ) {
                String id = d.next();
                String path = prefix + name + "/" + id;
                JSONObject doc = collection.getJSONObject(id);
                Map<String, Object> data = new HashMap<>();
                for (Iterator<String> f = doc.keys(); f.hasNext(); ) {
                    String field = f.next();
                    if (field.equals("__collections")) {
                        readCollections(path + "/", doc.getJSONObject(field));
                    } else {
                        data.put(field, fromJson(doc.get(field)));
                    }
                }
                docs.put(path, data);
            }
        }
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof Integer || v instanceof Long) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(fromJson(a.get(i)));
            return list;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("__timestamp")) {
                Instant t = Instant.parse(o.getString("__timestamp"));
                return new Timestamp(t.getEpochSecond(), t.getNano());
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                map.put(key, fromJson(o.get(key)));
            }
            return map;
        }
        return v;
    }
}
