/*
 * Pairs a query with the Store its writes go to; each set or update reaches the store as a
 * TaskCompletionSource, and the final field fixes the store for the query's lifetime.
 */
package app.database;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A query whose writes go to its store; SetValueRunnable and UpdateValueRunnable run them later.
 */
public class ItemQuery {
    public final Store store;

    public ItemQuery(Store store) {
        this.store = store;
    }

    /**
     * Takes the writes of an ItemQuery.
     */
    public interface Store {
        void setValue(TaskCompletionSource task);

        void updateValue(TaskCompletionSource task);
    }
}
