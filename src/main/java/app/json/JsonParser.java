/*
 * Declares one parse step that turns a JSON object, read with a given context, into a parsed
 * result.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.JsonContext;
import app.result.ParsedResult;

public interface JsonParser {
    ParsedResult parse(JsonContext context, JSONObject jsonObject) throws JSONException;
}
