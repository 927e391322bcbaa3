package app.result;

/**
 * What a JsonParser makes of one JSON object.
 */
public class ParsedResult {
}
