/*
 * Color dialog callback holding the edit activity and the sticker being recolored.
 * ApplyColorAdjustTask reads both fields to apply and store the adjustment.
 */
package app.listeners;

import com.dralelix.hq.wallpapers.PhotoEditActivity;
import com.dralelix.hq.wallpapers.design.dialogs.ColorDialog;

import app.sticker.Sticker;

public class ColorDialogCallback implements ColorDialog.ColorCallback {
    public final PhotoEditActivity activity;
    public final Sticker item;

    public ColorDialogCallback(PhotoEditActivity activity, Sticker item) {
        this.activity = activity;
        this.item = item;
    }
}
