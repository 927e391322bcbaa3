/*
 * Returns a random UUID created on the first call and stored under install_id, so later calls get
 * the same id; synchronized so concurrent first calls cannot each create a different one.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * A random id made on the first call and kept in the preferences.
 */
public class InstallIdUtil {

    public static synchronized String getInstallId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
