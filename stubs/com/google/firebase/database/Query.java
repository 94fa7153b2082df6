package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Firebase's Query (see FirebaseDatabase): the children at a path, the last limit of them by key. */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final int limit;
    private final List<ChildEventListener> childListeners = new ArrayList<>();
    private final List<ValueEventListener> valueListeners = new ArrayList<>();
    private Map<String, JsonElement> shown = new LinkedHashMap<>();

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /**
     * Firebase rejects a limit below one, and setting a limit twice, with
     * IllegalArgumentException. This stub checks neither and just makes a new query over the same
     * path.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /**
     * This stub never calls onChildMoved or onCancelled. Firebase calls onCancelled when a read is
     * refused.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        start();
        childListeners.add(listener);
        tell(listener, Collections.<String, JsonElement>emptyMap());
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        start();
        valueListeners.add(listener);
        tell(listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
        stopWhenUnheard();
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
        stopWhenUnheard();
    }

    private void start() {
        if (childListeners.isEmpty() && valueListeners.isEmpty()) {
            shown = window();
            database.listen(this, true);
        }
    }

    private void stopWhenUnheard() {
        if (childListeners.isEmpty() && valueListeners.isEmpty()) {
            database.listen(this, false);
        }
    }

    /** The last limit children at path, in the order of their keys. */
    private Map<String, JsonElement> window() {
        TreeMap<String, JsonElement> children = new TreeMap<>();
        JsonElement node = database.get(path);
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                children.put(child.getKey(), child.getValue().deepCopy());
            }
        }
        while (children.size() > limit) {
            children.pollFirstEntry();
        }
        return new LinkedHashMap<>(children);
    }

    /** Called after each write: tells the listeners what left, came into or changed in the window. */
    void changed() {
        Map<String, JsonElement> before = shown;
        shown = window();
        if (before.equals(shown)) {
            return;
        }
        for (ChildEventListener listener : new ArrayList<>(childListeners)) {
            tell(listener, before);
        }
        for (ValueEventListener listener : new ArrayList<>(valueListeners)) {
            tell(listener);
        }
    }

    /** Tells the listener how the window differs from what it was told before (nothing, for a new one). */
    private void tell(final ChildEventListener listener, Map<String, JsonElement> before) {
        for (String key : before.keySet()) {
            if (!shown.containsKey(key)) {
                final DataSnapshot snapshot = snapshot(key, before.get(key));
                database.post(new Runnable() {
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (String key : shown.keySet()) {
            final DataSnapshot snapshot = snapshot(key, shown.get(key));
            final String previousKey = previous;
            if (!before.containsKey(key)) {
                database.post(new Runnable() {
                    public void run() {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!before.get(key).equals(shown.get(key))) {
                database.post(new Runnable() {
                    public void run() {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = key;
        }
    }

    private void tell(final ValueEventListener listener) {
        final DataSnapshot all = snapshotOfAll();
        database.post(new Runnable() {
            public void run() {
                listener.onDataChange(all);
            }
        });
    }

    private DataSnapshot snapshot(String key, JsonElement value) {
        return new DataSnapshot(key, value, new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key));
    }

    private DataSnapshot snapshotOfAll() {
        JsonObject value = new JsonObject();
        for (Map.Entry<String, JsonElement> child : shown.entrySet()) {
            value.add(child.getKey(), child.getValue());
        }
        // On the root path the key here is an empty string, whereas Firebase gives null.
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value, new DatabaseReference(database, path));
    }
}
