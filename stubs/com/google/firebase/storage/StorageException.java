// Stand-in for the Firebase SDK class StorageException, written for this project.
// The failure of a StorageReference operation.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
