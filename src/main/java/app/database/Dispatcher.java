package app.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Delivers a database error with a snapshot, and turns a query request into a Result.
 */
public interface Dispatcher {
    void deliver(DatabaseError error, boolean async, final DataSnapshot snapshot);
    Result resolve(QueryRequest q);
}
