/*
 * Firebase value listener that resets the stored count to zero through CountStore. It does so when
 * a non-empty snapshot arrives and the update_counts preference holds anything other than 0. A
 * missing preference reads as 0, so no reset happens. The snapshot's contents are not otherwise
 * read.
 */
package app.listeners;

import android.preference.PreferenceManager;

import com.dralelix.hq.wallpapers.PhotoApplication;

import app.counter.CountStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UpdateCountsListener implements ValueEventListener {
    public final PhotoApplication application;

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot != null && snapshot.getValue() != null) {
            if (!PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext()).getString("update_counts", "0").equalsIgnoreCase("0")) {
                CountStore.setCount(application.getApplicationContext(), 0);
            }
        }
    }

    public UpdateCountsListener(PhotoApplication application) {
        this.application = application;
    }
}
