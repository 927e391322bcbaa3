/*
 * Handles messaging-token refreshes and incoming push messages. A new token is written to a
 * realtime database under a short install id, and that id is saved in default preferences. A data
 * message of type update_counts first sets the launcher badge through updateBadgeCount and hands
 * the raw counts to a task on the main looper. Every data message then gets its own notification,
 * numbered from the shared notificationIds counter. A notification payload instead always reuses
 * id 0, so each one replaces the last.
 */
package com.dralelix.hq.wallpapers.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.R;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.database.FirebaseDatabase;

import app.util.InstallIdUtil;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Counter held by this service instance; incrementAndGet makes the first id 1, keeping data
     * notifications apart from the fixed id 0 used for notification payloads, and a new instance
     * starts counting again from 1.
     */
    public AtomicInteger notificationIds = new AtomicInteger();


    /**
     * Stores the token, the full install id and a creation date under hqmemberships/tokens/<short
     * id>, then records the short id locally; any exception, including a null install id failing
     * at split, is swallowed and nothing is written from that point on.
     */
    @Override
    public void onNewToken(String token) {
        try{
            String fullInstallId = InstallIdUtil.getInstallId(getBaseContext());

            // Keeps only the last dash-separated segment as the database key, so "a1-b2-c3" gives
            // "c3"; an id with no dashes is used whole.
            String installId = fullInstallId.split("-")[fullInstallId.split("-").length -1];

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            //save to server
            Date date = new Date();
            // Two-digit day, two-digit month and four-digit year with no separators, giving an
            // eight-digit string.
            DateFormat sdf = new SimpleDateFormat("ddMMyyyy");

            try{
                // A US-locale number format forces ASCII digits whatever the device locale is; if
                // setting it fails, the default format stays in place.
                sdf.setNumberFormat(NumberFormat.getInstance(Locale.US));
            } catch (Exception e){}


            // NumberFormat.getInstance turns grouping on, so a four-digit year comes out with a
            // comma, such as 2,024; removing commas restores the plain eight-digit form.
            String cDate = sdf.format(date).replace(",","");

            // The three children are sent as separate writes rather than one atomic update, so
            // each value arrives on its own.
            database.getReference().child("hqmemberships").child("tokens").child(installId).child("token").setValue(token);
            database.getReference().child("hqmemberships").child("tokens").child(installId).child("instid").setValue(fullInstallId);

            database.getReference().child("hqmemberships").child("tokens").child(installId).child("cdate").setValue(cDate);


            // commit writes synchronously before returning, unlike apply.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("installid",installId);
            editor.commit();

        } catch (Exception e){
        }

    }

    /**
     * Data and notification payloads are handled independently, so a message that carries both
     * produces two notifications.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });


        // Only messages with a non-empty data map enter this branch; each of counts,
        // app_message_type and url may be absent and then reads as null.
        if (message.getData().size() > 0) {
            Map<String,String> msg = message.getData();

            String msgTxt = msg.get("counts");
            final String msgType = msg.get("app_message_type");
            final String url = msg.get("url");

            if (msgType != null) {
                try {
                    // The type is matched ignoring case; counts must parse as an int for the
                    // badge, so a null or non-numeric value skips only the badge, and the raw
                    // string is still handed on below.
                    if (!msgType.isEmpty() && msgType.equalsIgnoreCase("update_counts")) {
                        try {
                            updateBadgeCount(Integer.parseInt(msgTxt));
                        } catch (Exception  e){}


                        handler = new Handler(Looper.getMainLooper());
                        // The task runs later on the main looper and receives this service
                        // together with the unparsed counts string.
                        handler.post(new CountsUpdateTask(this, msgTxt));

                    }
                } catch (Exception e){}

            }

            // Runs for every data message, not only update_counts; the counts value becomes the
            // body and the type becomes the expanded title, so either one may be null.
            try {

                //show regular notification with apps icon
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity to the front and removes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("app_message_type", msgType);
                // A fixed request code of 2 with FLAG_UPDATE_CURRENT means all data notifications
                // share one PendingIntent whose extras are overwritten, so tapping any of them
                // delivers the latest app_message_type.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,(String) null);
                mBuilder.setSmallIcon(R.drawable.hdwallpapers_logo);
                mBuilder.setContentTitle("HQ Wallpapers ");
                mBuilder.setContentText(msgTxt);
                mBuilder.setAutoCancel(true);

                        mBuilder.setContentIntent(pendingIntent);


                        mBuilder.setOngoing(false);


                 //if image is available
                if(url !=null) {
                    try {

                        // url is appended directly to the storage host, so it must begin with a
                        // slash; the image is fetched synchronously, and any failure only drops
                        // the large icon.
                        URL imageUrl = new URL("https://firebasestorage.googleapis.com" + url);
                        InputStream in = (InputStream) imageUrl.getContent();
                        Bitmap mIcon = BitmapFactory.decodeStream(in);
                        in.close();
                        mBuilder.setLargeIcon(mIcon);

                    } catch (Exception e){}
                }

                // The expanded view shows the type as its title and the counts as its single line
                // when that value is present.
                NotificationCompat.InboxStyle myNotificationStyle = new NotificationCompat.InboxStyle();
                myNotificationStyle.setBigContentTitle(msgType);

                if(msgTxt !=null)
                    myNotificationStyle.addLine(msgTxt);


                mBuilder.setStyle(myNotificationStyle);


                NotificationManager mNotificationManager =(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


                // Each data message gets a fresh id, so these notifications pile up instead of
                // replacing one another.
                mNotificationManager.notify(notificationIds.incrementAndGet(), mBuilder.build());


            } catch (Exception e){

            }
        }



        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // Only the payload title is used, and it is shown as the body text under a fixed
            // title.
            String msgTxt = message.getNotification().getTitle();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


             // FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
             PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,(String) null);
            mBuilder.setSmallIcon(R.drawable.hdwallpapers_logo);
            mBuilder.setContentTitle("HQ wallpapers");
            mBuilder.setContentText(msgTxt);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(defaultSoundUri);
            mBuilder.setOngoing(false);
            mBuilder.setContentIntent(pendingIntent);

            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            // Because the id is fixed, each notification payload replaces the previous one.
            mNotificationManager.notify(0 /* ID of notification */, mBuilder.build());
        }


    }

    /**
     * Pushes count to the launcher badge using three launcher-specific mechanisms chosen by a
     * substring match on Build.MANUFACTURER; the checks are independent ifs, each failure is only
     * logged, and on other devices nothing is sent.
     */
    public final void updateBadgeCount(int count){

        Intent intent = new Intent();
        Log.d("CHECK", "NotificationService");
        String manufacturer = Build.MANUFACTURER;
        Log.d("CHECK", "manufacture : " + manufacturer);
        if(manufacturer != null) {

            // Lower-casing with Locale.US keeps the match stable under locales that have special
            // casing rules.
            boolean isHTC = manufacturer.toLowerCase(Locale.US).contains("htc");
            boolean isSony = manufacturer.toLowerCase(Locale.US).contains("sony");
            boolean isSamsung = manufacturer.toLowerCase(Locale.US).contains("samsung");
            if(isSony) {
                try {
                    // The broadcast names the app's splash activity and package; count is sent as
                    // an int extra.
                    intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", "com.dralelix.hq.wallpapers.SplashScreenActivity");
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true);
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE",
                            count);
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", "com.dralelix.hq.wallpapers");
                    sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e("CHECK", "Sony : " + e.getLocalizedMessage());
                }
            }
            if(isHTC) {
                try {
                    // This launcher gets two broadcasts carrying count, one keyed by package name
                    // and one by the splash activity's component.
                    Intent localIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");// Intent sent to Launcher to update
                    // applicaiton shortcut
                    localIntent.putExtra("packagename", "com.dralelix.hq.wallpapers");// package name of the app that
                    // Shortcut to be update.
                    localIntent.putExtra("count", count);// new count value
                    sendBroadcast(localIntent);
                    String className = "com.dralelix.hq.wallpapers.SplashScreenActivity";
                    Intent intentNotification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
                    // Built from this context's package and the fully qualified class name;
                    // flattenToShortString gives the package/class form the extra carries.
                    ComponentName localComponentName = new ComponentName(this, className);
                    intentNotification.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName.flattenToShortString());
                    intentNotification.putExtra("com.htc.launcher.extra.COUNT", count);
                    sendBroadcast(intentNotification);

                } catch(Exception e){
                    Log.e("CHECK", "HTC : " + e.getLocalizedMessage());
                }
            }


            if(isSamsung) {
                try {
                    ContentResolver contentResolver = getContentResolver();
                    // The badge row for this package and class is updated first; when no row
                    // matched, the same values are inserted as a new row.
                    Uri uri = Uri.parse("content://com.sec.badge/apps");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("package", "com.dralelix.hq.wallpapers");
                    contentValues.put("class", "com.dralelix.hq.wallpapers.SplashScreenActivity");
                    contentValues.put("badgecount", count);
                    int updated = contentResolver.update(uri, contentValues, "package=? AND class=?", new
                            String[]{"com.dralelix.hq.wallpapers", "com.dralelix.hq.wallpapers.SplashScreenActivity"});
                    if (updated == 0) {
                        contentResolver.insert(uri, contentValues);
                    }
                } catch (IllegalArgumentException e) {
                    // The resolver raises IllegalArgumentException for a URI it cannot resolve,
                    // and such failures are logged under their own label.
                    Log.e("CHECK", "Samsung1F : " + e.getLocalizedMessage());
                } catch (Exception e) {

                    Log.e("CHECK", "Samsung : " + e.getLocalizedMessage());
                }
            }
        }
    }
}
