package app.database;

/**
 * Delivers a config error with a snapshot, and turns a query request into a Result.
 */
public interface Dispatcher {
    void deliver(ConfigError t, boolean async, final ConfigSnapshot snapshot);
    Result resolve(QueryRequest q);
}
