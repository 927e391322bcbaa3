// Stand-in for the Firebase SDK class DatabaseException, written for this project.
// Thrown on unsupported values and failed conversions.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
