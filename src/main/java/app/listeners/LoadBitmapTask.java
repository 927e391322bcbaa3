/*
 * Runnable that decodes the image file at the given path into an ARGB_8888 bitmap. It wraps the
 * bitmap in a bitmap sticker sized to the motion view and adds and positions it there.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import editor.EditState;
import app.sticker.BitmapSticker;
import app.util.ToastUtil;

public class LoadBitmapTask implements Runnable {
    public final PhotoEditActivity activity;
    public final String path;

    public LoadBitmapTask(PhotoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        try {
            // The fresh state, built with TRUE, replaces the activity's stickerState before
            // decoding, so it stays set even if a later step fails.
            this.activity.stickerState = new EditState(Boolean.TRUE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            BitmapSticker bitmapSticker = new BitmapSticker(this.activity.stickerState, bitmap, this.activity.motionView.getWidth(), this.activity.motionView.getHeight(), Boolean.TRUE);
            this.activity.motionView.addEntityAndPosition(bitmapSticker);
        } catch (Exception e) {
            // On any exception it shows a toast and, unless an error is already shown, shows error
            // 3 on the activity.
            ToastUtil.error(this.activity, "Error reading File ", Toast.LENGTH_LONG).show();
            if (!this.activity.isErrorShown()) {
                this.activity.showError(3);
            }
        }
    }
}
