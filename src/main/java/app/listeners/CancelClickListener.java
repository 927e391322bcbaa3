/*
 * Dialog button listener that cancels the dialog it was clicked in. The activity given to the
 * constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(MainActivity activity) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
