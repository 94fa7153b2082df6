package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): a path under the folder
 * named by the system property firebase.storage.dir.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** A task with the file's Uri when the file is there, a failed task when it isn't. */
    public Task<Uri> getDownloadUrl() {
        // Unlike Firebase, gives a file Uri rather than an https URL, and FileNotFoundException
        // rather than StorageException.
        String folder = System.getProperty("firebase.storage.dir");
        if (folder != null && new File(folder, path).isFile()) {
            return Tasks.forResult(Uri.fromFile(new File(folder, path)));
        }
        return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }
}
