package com.google.firebase.database;

import com.google.gson.JsonElement;

/** Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a key and its value at one moment. */
public class DataSnapshot {
    private final String key;
    private final JsonElement value;
    private final DatabaseReference ref;

    DataSnapshot(String key, JsonElement value, DatabaseReference ref) {
        this.key = key;
        this.value = value;
        this.ref = ref;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps here, not Firebase's mapper.
        return ref.database.gson.fromJson(value, valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
