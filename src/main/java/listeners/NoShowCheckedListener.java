/*
 * Writes the choice to the default shared preferences each time the box changes, so the last state
 * before the dialog closes is the one kept.
 */
package listeners;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

/**
 * "Don't show again" box of the editor's help dialog: stores SHOW_EDIT_INSTRACTIONS as "1" while
 * checked (the help stays hidden) and "0" while unchecked.
 */
public class NoShowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoEditActivity activity;

    public NoShowCheckedListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // apply writes in the background. The application context reaches the same default
        // preferences as the activity would.
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putString("SHOW_EDIT_INSTRACTIONS", checked ? "1" : "0").apply();
    }
}
