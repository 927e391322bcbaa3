// Stand-in for the Firebase SDK class FirebaseStorage, written for this project.
// Hands out references to files under the local folder named by "firebase.storage.dir".
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://") || url.length() == 5 || url.charAt(5) == '/') {
            throw new IllegalArgumentException("Not a gs:// URL: " + url);
        }
        String rest = url.substring(5);
        int slash = rest.indexOf('/');
        if (slash < 0) return new StorageReference(rest, "");
        return new StorageReference(rest.substring(0, slash), "").child(rest.substring(slash + 1));
    }
}
