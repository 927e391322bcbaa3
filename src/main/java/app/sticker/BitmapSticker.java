/*
 * A sticker whose content is a bitmap, drawn through the sticker matrix and fitted into the
 * width-by-height box with its aspect ratio kept. Both constructors set the fit scale and outline
 * corners from the bitmap's size. The second also marks the sticker as the background photo, which
 * prepareBitmap uses to keep an unconverted copy before turning the bitmap grayscale.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import editor.EditState;
import app.util.ImageUtils;

public class BitmapSticker extends Sticker {

  public Bitmap bitmap;
  public Bitmap backupBitmap;

  public BitmapSticker(final EditState model, Bitmap bitmap, int width, int height) {
    super(model, width, height);

    this.bitmap = bitmap;
    float bw = bitmap.getWidth();
    float bh = bitmap.getHeight();
    // Takes the smaller ratio so the whole bitmap fits: a 2000x1000 bitmap in a 1080x1920 box
    // gives min(0.54, 1.92) = 0.54.
    this.scale = Math.min(width * 1f / bw, height * 1f / bh);
    float[] corners = this.points;
    corners[0] = 0;
    corners[1] = 0;
    corners[2] = bw;
    corners[3] = 0;
    corners[4] = bw;
    corners[5] = bh;
    corners[6] = 0;
    corners[7] = bh;
    // Corners run clockwise from the top-left. The fifth point (index 8, with index 9 left at 0)
    // repeats the top-left so the outline drawn by Sticker.draw closes.
    corners[8] = 0;
  }

  public BitmapSticker(final EditState model, Bitmap bitmap, int width, int height, Boolean background) {
    super(model, width, height);
    // Must not be null, since isBackground unboxes it.
    this.background = background;

    this.bitmap = bitmap;
    float bw = bitmap.getWidth();
    float bh = bitmap.getHeight();
    this.scale = Math.min(width * 1f / bw, height * 1f / bh);
    Log.d("hs", "" + scale);
    float[] corners = this.points;
    corners[0] = 0;
    corners[1] = 0;
    corners[2] = bw;
    corners[3] = 0;
    corners[4] = bw;
    corners[5] = bh;
    corners[6] = 0;
    corners[7] = bh;
    corners[8] = 0;
  }

  @Override
  public void drawContent(Canvas canvas, Paint paint) {
    canvas.drawBitmap(bitmap, matrix, paint);
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }

  @Override
  public int getWidth() {
    return bitmap.getWidth();
  }

  @Override
  public void release() {
    // After release the sticker cannot be drawn. The isRecycled checks keep each bitmap from being
    // recycled twice.
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
    if(backupBitmap != null) {
      if (!backupBitmap.isRecycled()) {
        backupBitmap.recycle();
      }
    }
  }

  /**
   * For the photo, a copy is kept before the grayscale conversion; an exception in either step
   * leaves that field unchanged.
   */
  public void prepareBitmap() {
    try {
      if(isBackground()) {
        backupBitmap = bitmap.copy(bitmap.getConfig(), false);
      }
    } catch (Exception ex) {
    }
    try {
      bitmap = ImageUtils.toGrayscale(bitmap);
    } catch (Exception e) {

    }
  }
}
