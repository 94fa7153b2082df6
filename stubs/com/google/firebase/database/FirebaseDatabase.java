package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database, which no registry here serves: only the members that the
 * app and firebase-ui-database call. It keeps the values in memory within the app's process, as a
 * JSON tree, and tells the listening queries of each change on the main thread, as Firebase does.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JsonObject root = new JsonObject();
    private final List<Query> listening = new ArrayList<>();
    final Gson gson = new Gson();
    private long lastPushId = 0;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Push ids sort in the order they are made. */
    synchronized String newPushId() {
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return String.format("-%019d", lastPushId);
    }

    /** The value at path, or null when there is none. */
    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    synchronized void set(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = node.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                node.add(keys[i], child);
            }
            node = child.getAsJsonObject();
        }
        // A null value stays as a JSON null child, where Firebase would delete the key.
        node.add(keys[keys.length - 1], value);
        for (Query query : new ArrayList<>(listening)) {
            query.changed();
        }
    }

    synchronized void listen(Query query, boolean on) {
        listening.remove(query);
        if (on) {
            listening.add(query);
        }
    }

    void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
