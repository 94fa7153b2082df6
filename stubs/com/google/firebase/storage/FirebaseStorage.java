package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage, which no registry here serves. Only the members the app calls.
 * The files live under the folder named by the system property firebase.storage.dir.
 */
public class FirebaseStorage {
    /**
     * Unlike Firebase, returns a new instance on every call.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
