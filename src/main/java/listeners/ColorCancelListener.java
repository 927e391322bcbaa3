/*
 * Cancel needs no work beyond closing, because the picked colour is written only by
 * ColorOkListener; dismissing the dialog is all that is done.
 */
package listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

/**
 * Cancel button of the text colour picker: closes it and leaves the text colour as it was.
 */
public class ColorCancelListener implements DialogInterface.OnClickListener {
    public final PhotoEditActivity activity;

    public ColorCancelListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
