package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase's DatabaseReference (see FirebaseDatabase). */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.newPushId());
    }

    public Task<Void> setValue(Object value) {
        database.set(path, database.gson.toJsonTree(value));
        // Completes at once, unlike Firebase's server write.
        return Tasks.forResult(null);
    }
}
