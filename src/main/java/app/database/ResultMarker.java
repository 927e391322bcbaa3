package app.database;

/**
 * Marks the origin of a Result.
 */
public interface ResultMarker {
}
