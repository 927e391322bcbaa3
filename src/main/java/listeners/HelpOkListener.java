/*
 * The click only dismisses the dialog. The "don't show again" choice is saved separately by
 * NoShowCheckedListener each time the box changes.
 */
package listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

/**
 * OK button of the editor's help dialog: closes it.
 */
public class HelpOkListener implements DialogInterface.OnClickListener {
    public final PhotoEditActivity activity;

    public HelpOkListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
