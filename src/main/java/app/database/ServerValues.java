/*
 * Holds the read-only {".sv": "timestamp"} map, the placeholder that Firebase Realtime Database
 * replaces with the server's time on write.
 */
package app.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerValues {
    public static final Map<String, String> TIMESTAMP_PLACEHOLDERS;
    static {
        Map<String, String> m = new HashMap();
        m.put(".sv", "timestamp");
        TIMESTAMP_PLACEHOLDERS = Collections.unmodifiableMap(m);
    }
}
