/*
 * Reads settings from the default shared preferences through pref(), each getter giving its own
 * default when the key is absent; the app name and the id are derived rather than stored.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app settings kept in the default preferences.
 */
public class AppInfoHelper {

    private static String pref(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    /** "Google" or "FaceBook". */
    public static String getAdNetwork(Context context) {
        return pref(context, "ad_network", "Google");
    }

    public static String getAppName(Context context) {
        // Dots become underscores: a package a.b.c gives a_b_c.
        return context.getPackageName().replace('.', '_');
    }

    public static String getId(Context context) {
        // Created and saved on first use by InstallIdUtil.
        return InstallIdUtil.getInstallId(context);
    }

    public static String getLikes(Context context) {
        return pref(context, "items_likes", "");
    }

    public static String getUpdateVersion(Context context) {
        return pref(context, "update_version", "0");
    }

    public static String getUpdateMessage(Context context) {
        return pref(context, "update_msg", "");
    }
}
