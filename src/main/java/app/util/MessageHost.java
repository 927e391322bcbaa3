/*
 * Holds the static unread message count and tells whether the active network is connected, using
 * the application instance so callers pass no Context.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralelix.hq.wallpapers.PhotoApplication;

/**
 * Network state of the app and the count of unread messages.
 */
public class MessageHost {
    public static int messageCount;

    /** Implemented by screens that host message forms. */
    public interface MessageCallback {
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) PhotoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
