/*
 * Dialog button listener that cancels the clicked dialog. The activity passed to the constructor
 * is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.MainActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(MainActivity activity) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
