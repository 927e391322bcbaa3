package app.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Callbacks at both ends of an operation: onStart receives a DatabaseError, onEnd a DataSnapshot.
 */
public interface Listener {
    void onEnd(DataSnapshot snapshot);
    void onStart(DatabaseError error);
}
