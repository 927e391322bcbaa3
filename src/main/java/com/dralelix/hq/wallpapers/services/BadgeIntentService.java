/*
 * Sets the launcher badge on a worker thread by posting an empty notification that ShortcutBadger
 * tags with the count. Each intent cancels the previous badge notification and posts a new one
 * under the next id. The notification manager is fetched in onStart before any work is queued.
 */
package com.dralelix.hq.wallpapers.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dralelix.hq.wallpapers.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {
    /**
     * Id of the most recently posted badge notification; it starts at 0 and goes up by one per
     * intent.
     */
    public int notificationId = 0;
    public NotificationManager notificationManager;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // super.onStart hands the intent to the worker thread, so the manager is set first.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {

            // A missing extra gives a count of 0.
            int count = intent.getIntExtra("badgeCount", 0);

            // Cancelling the previous notification first leaves only the newest badge notification
            // from this service showing.
            notificationManager.cancel(notificationId);
            notificationId++;

            Notification notification = getNotification(getApplicationContext());

            // Attaches count to the notification object, which has to happen before it is posted
            // below.
            ShortcutBadger.applyNotification(getApplicationContext(), notification, count);

            notificationManager.notify(notificationId, notification);
        }
    }

    private Notification getNotification(Context context) {

        return new Notification.Builder(context)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.hdwallpapers_logo)
                .build();
    }
}
