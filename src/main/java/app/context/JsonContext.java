package app.context;

/**
 * What a JsonParser is given besides the JSON object it parses.
 */
public class JsonContext {
}
