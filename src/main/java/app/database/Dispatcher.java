package app.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Delivers a config error with a snapshot, and turns a query request into a Result.
 */
public interface Dispatcher {
    void deliver(DatabaseError t, boolean async, final DataSnapshot snapshot);
    Result resolve(QueryRequest q);
}
