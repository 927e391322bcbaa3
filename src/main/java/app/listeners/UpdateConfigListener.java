/*
 * Firebase value listener that copies update settings from a snapshot into default shared
 * preferences, then decides whether to prompt for an update. It marks settings as received and
 * stores each present child as a string. version_code, version_name, force_upgrade and upgrade_msg
 * go under their own preference keys. It then compares the update version from AppInfoHelper with
 * 7. Cancellation is ignored.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.util.AppInfoHelper;
import app.util.ToastUtil;

public class UpdateConfigListener implements ValueEventListener {
    public final MainActivity activity;

    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // An empty or null snapshot returns before settingsReceived is set, so nothing changes.
        if (snapshot == null || snapshot.getValue() == null) {
            return;
        }
        PhotoApplication.getInstance();
        PhotoApplication.settingsReceived = 1;
        // Each child is committed separately, and a child missing from the snapshot leaves any
        // earlier stored value in place.
        if (snapshot.hasChild("version_code")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
            editor.putString("update_version", snapshot.child("version_code").getValue().toString());
            editor.commit();
        }
        if (snapshot.hasChild("version_name")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
            editor.putString("update_version_name", snapshot.child("version_name").getValue().toString());
            editor.commit();
        }
        if (snapshot.hasChild("force_upgrade")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
            editor.putString("is_update_necessary", snapshot.child("force_upgrade").getValue().toString());
            editor.commit();
        }
        if (snapshot.hasChild("upgrade_msg")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
            editor.putString("update_msg", snapshot.child("upgrade_msg").getValue().toString());
            editor.commit();
        }

        // Integer.parseInt throws if the update version is not an integer. With version 9 and
        // is_update_necessary anything but 0, including false, it shows the update dialog. With
        // version 9 and 0, or the key missing, it shows a warning toast with the stored message.
        // With 7 or lower it does nothing.
        if (Integer.parseInt(AppInfoHelper.getUpdateVersion(this.activity.getBaseContext())) > Integer.parseInt("7") && !PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).getString("is_update_necessary", "0").equalsIgnoreCase("0")) {
            this.activity.showUpdateDialog();
        } else if (Integer.parseInt(AppInfoHelper.getUpdateVersion(this.activity.getBaseContext())) > Integer.parseInt("7")) {
            ToastUtil.warning(this.activity.getBaseContext(), AppInfoHelper.getUpdateMessage(this.activity.getBaseContext())).show();
        }
    }

    public UpdateConfigListener(MainActivity activity) {
        this.activity = activity;
    }
}
