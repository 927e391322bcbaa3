/*
 * Stores the badge count in the preferences and shows it on the launcher icon.
 */
package app.counter;

import android.content.Context;
import android.preference.PreferenceManager;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The count of new items shown on the launcher badge; kept in the preferences.
 */
public class CountStore {

    public static void setCount(Context context, int count) {
        // apply() updates the in-memory preferences at once and writes to disk later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("badge_count", count).apply();
        ShortcutBadger.applyCount(context, count);
    }
}
