// Stand-in for the Firebase SDK interface ValueEventListener, written for this project.
// Receives snapshots of a query on the Android main thread.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /**
     * This stub never calls it; Firebase does when the server refuses a listen, such as on a
     * permission failure.
     */
    void onCancelled(DatabaseError error);
}
