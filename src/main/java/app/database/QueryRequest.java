package app.database;

/**
 * A request that a Dispatcher resolves into a Result.
 */
public class QueryRequest {
}
