/*
 * Runnable that applies per-channel color scaling to the sticker held by a color dialog callback.
 * It then stores the four values on that sticker's edit model, redraws the motion view and
 * dismisses the color dialog. Bitmap stickers get a recolored bitmap. Other sticker types only
 * have their model values updated.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.Objects;

import editor.EditState;
import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import team.uptech.motionviews.widget.MotionView;

public class ApplyColorAdjustTask implements Runnable {
    public final ColorDialogCallback holder;
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public ApplyColorAdjustTask(ColorDialogCallback holder, float red, float green, float blue, float alpha) {
        this.holder = holder;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void run() {
        MotionView motionView = this.holder.activity.motionView;
        Sticker item = this.holder.item;
        // Throws NullPointerException before any change is made if the activity has no motion
        // view.
        Objects.requireNonNull(motionView);
        if (item instanceof BitmapSticker) {
            BitmapSticker bitmapSticker = (BitmapSticker) item;
            Bitmap bitmap = bitmapSticker.bitmap;
            Bitmap adjusted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(adjusted);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Each value is divided by 100, so 100 keeps a channel unchanged and 50 halves it. For
            // example, red 50 turns a red byte of 200 into 100.
            colorMatrix.setScale(this.red / 100.0f, this.green / 100.0f, this.blue / 100.0f, this.alpha / 100.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // The filtered copy replaces the sticker's bitmap, so a later run scales the already
            // scaled pixels. Applying 50 twice leaves a quarter of the starting value.
            bitmapSticker.bitmap = adjusted;
        }
        // The model is updated for every sticker type, outside the bitmap branch.
        EditState model = this.holder.item.getModel();
        model.red = this.red;
        model.green = this.green;
        model.blue = this.blue;
        model.alpha = this.alpha;
        this.holder.activity.motionView.invalidate();
        this.holder.activity.colorDialog.dismiss();
    }
}
