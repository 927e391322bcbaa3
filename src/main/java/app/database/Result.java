/*
 * Pairs a success flag with a Payload; both fields are public and mutable.
 */
package app.database;

import data.Payload;

public class Result {
    public boolean succeeded;
    public Payload payload;

    public Result(boolean succeeded, Payload payload, ResultMarker e) {
        this.succeeded = succeeded;
        this.payload = payload;
    }
}
