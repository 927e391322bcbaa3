/*
 * Runnable that decodes the image file at the given path into an ARGB_8888 bitmap sticker and adds
 * and positions it on the motion view. It differs from LoadBitmapTask only in passing FALSE for
 * the edit state and sticker flags, and in starting the state with an initial scale of 0.05f.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import editor.EditState;
import app.sticker.BitmapSticker;
import app.util.ToastUtil;

public class LoadPreviewBitmapTask implements Runnable {
    public final PhotoEditActivity activity;
    public final String path;

    public LoadPreviewBitmapTask(PhotoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        try {
            this.activity.stickerState = new EditState(Boolean.FALSE);
            // Set before the sticker is built from this state, so the sticker is created with that
            // scale in place.
            this.activity.stickerState.initialScale = 0.05f;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            BitmapSticker bitmapSticker = new BitmapSticker(this.activity.stickerState, bitmap, this.activity.motionView.getWidth(), this.activity.motionView.getHeight(), Boolean.FALSE);
            this.activity.motionView.addEntityAndPosition(bitmapSticker);
        } catch (Exception e) {
            // On any exception it shows a toast and, unless an error is already shown, shows error
            // 3.
            ToastUtil.error(this.activity, "Error reading File ", Toast.LENGTH_LONG).show();
            if (!this.activity.isErrorShown()) {
                this.activity.showError(3);
            }
        }
    }
}
