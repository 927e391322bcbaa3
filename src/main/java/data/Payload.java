package data;

/**
 * The data carried by a Result.
 */
public class Payload {
}
