/*
 * Turns a JSON object into a CachedResponse; may throw JSONException.
 */
package app.parser;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    CachedResponse parse(rc.d_2 provider, JSONObject json) throws JSONException;
}
