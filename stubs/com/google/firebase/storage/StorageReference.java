// Stand-in for the Firebase SDK class StorageReference, written for this project.
// Points at the file <firebase.storage.dir>/<bucket>/<path>; delete() removes it.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final String bucket;
    private final String path; // without leading '/'

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String path) {
        StringBuilder sb = new StringBuilder(this.path);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(bucket, sb.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return bucket;
    }

    public Task<Void> delete() {
        File file = new File(new File(System.getProperty("firebase.storage.dir", "stubs/firebase-storage"), bucket), path);
        // Finishes at once here, on a local file, while Firebase's task ends when the server
        // answers; any failed delete reads as not found.
        if (file.isFile() && file.delete()) return Tasks.forResult(null);
        return Tasks.forException(new StorageException("Object does not exist at location."));
    }
}
