/*
 * Drives the Firebase messaging service directly under Robolectric and checks what it leaves
 * behind. A new token is written to the database under the last segment of the install id. Data
 * messages are posted as notifications whose tap intent opens the main screen. An update_counts
 * message saves a badge count and starts the badge service. A notification payload is posted on
 * its own. The badge service posts the same notification id on each new instance. setUp gives
 * every test a reset database and a newly created service.
 */
package com.dralelix.hq.wallpapers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.InstallIdUtil;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Robolectric builds a new application for each test, and JUnit a new test instance, so
     * notifications posted in one test are not seen in another.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private AppFirebaseMessagingService service;

    @Before
    public void setUp() {
        FirebaseDatabase.reset();
        // create() runs only onCreate; the tests then call onNewToken and onMessageReceived
        // themselves rather than delivering intents.
        service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
    }

    /**
     * Builds a RemoteMessage from alternating keys and values, e.g. message("a", "1", "b", "2")
     * gives a bundle with a=1 and b=2; with an odd number of arguments, keyValues[i + 1] runs past
     * the end and throws.
     */
    private static RemoteMessage message(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void newTokenIsWrittenUnderTheShortInstallId() {
        service.onNewToken("tok-1");
        String id = InstallIdUtil.getInstallId(app);
        // Takes the part after the last dash, e.g. "x-y-z" gives "z"; with no dash, lastIndexOf
        // returns -1, so the whole id is used.
        String shortId = id.substring(id.lastIndexOf('-') + 1);
        // A one-element array lets the anonymous listener hand its snapshot back, because a
        // captured local must be effectively final.
        final DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("hqmemberships/tokens/" + shortId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The value callback is delivered through the main looper, so got[0] stays null until the
        // looper is idled and the next lines would throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok-1", got[0].child("token").getValue());
        assertEquals(id, got[0].child("instid").getValue());
        // Only the length of cdate is checked, not its content.
        assertEquals(8, ((String) got[0].child("cdate").getValue()).length());
        // The preference keeps the short id, not the full install id.
        assertEquals(shortId, PreferenceManager.getDefaultSharedPreferences(app).getString("installid", null));
    }

    @Test
    public void dataMessagePostsAnInboxNotificationThatOpensTheMainScreen() {
        service.onMessageReceived(message("app_message_type", "news", "counts", "12 new wallpapers"));
        Notification n = shadowOf(notifications).getNotification(1);
        // The title is matched exactly, trailing space included; the notification-payload test
        // expects a different title.
        assertEquals("HQ Wallpapers ", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("12 new wallpapers", n.extras.getString(Notification.EXTRA_TEXT));
        // The message type ends up as the big-style title.
        assertEquals("news", n.extras.getString(Notification.EXTRA_TITLE_BIG));
        // Robolectric's shadow returns the Intent wrapped by the content PendingIntent, showing
        // where a tap on the notification leads.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.dralelix.hq.wallpapers.MainActivity", opens.getComponent().getClassName());
        assertEquals("news", opens.getStringExtra("app_message_type"));

        // A message with no type is posted too.
        service.onMessageReceived(message("counts", "3 new wallpapers"));
        // The second message is expected under id 2, so the first notification is not replaced.
        assertEquals("3 new wallpapers", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void updateCountsStoresTheCountAndStartsTheBadgeService() {
        service.onMessageReceived(message("app_message_type", "update_counts", "counts", "7"));
        // Idled so any work the service posted to the main looper has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 tells a missing value apart from the stored 7.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("badge_count", -1));
        // Takes the next service start that Robolectric recorded for this application.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("badgeCount", 0));
        // An update_counts message also posts a notification under id 1.
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void notificationPayloadPostsItsOwnNotification() {
        // Keys starting with gcm.n. form RemoteMessage's notification payload, and gcm.n.e=1 marks
        // the message as one; the service posts it under id 0 with its own title.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Fresh wallpapers"));
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("HQ wallpapers", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh wallpapers", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void badgeServicePostsTheBadgeNotificationOnEveryFreshStart() {
        // The same start intent, with a badge count of 3, is reused for all 30 fresh service
        // instances.
        Intent intent = new Intent(app, BadgeIntentService.class).putExtra("badgeCount", 3);
        for (int i = 0; i < 30; i++) {
            // Cleared first, so the notification found below must come from this iteration.
            notifications.cancelAll();
            // startCommand(0, 1) passes no flags and start id 1 to onStartCommand.
            BadgeIntentService badge = Robolectric.buildService(BadgeIntentService.class, intent).create().startCommand(0, 1).get();
            // Every looper is idled, not just the main one, so work the service queued on a
            // background looper also finishes.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            // The id is 1 on every new instance, so it does not carry over from earlier instances.
            assertEquals(1, badge.notificationId);
            assertNotNull(shadowOf(notifications).getNotification(1));
        }
    }
}
