/*
 * A sticker whose content is text, rendered into its own bitmap by renderText. It lays out the
 * model's text across the full box width, centred, in a bitmap at least 13% of the box height
 * tall. The constructor renders once. Later calls reuse the bitmap when its size is unchanged and
 * can keep the sticker's centre in place while the height changes.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import editor.EditSettings;
import editor.EditState;

import font.FontProvider;

public class TextSticker extends Sticker {

  public final FontProvider fontProvider;
  public Bitmap textBitmap;
  public final TextPaint textPaint;

  public TextSticker(EditSettings model, int width, int height, FontProvider fontProvider) {
    super(model, width, height);

    this.fontProvider = fontProvider;
    this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    renderText(false);
  }

  @Override
  public EditState getModel() {
    // The constructor only accepts EditSettings, so this cast holds.
    return (EditSettings) super.getModel();
  }

  @Override
  public int getWidth() {
    return textBitmap != null ? textBitmap.getWidth() : 0;
  }

  @Override
  public int getHeight() {
    return textBitmap != null ? textBitmap.getHeight() : 0;
  }

  @Override
  public void drawContent(Canvas canvas, Paint paint) {
    if (textBitmap != null) {
      canvas.drawBitmap(textBitmap, matrix, paint);
    }
  }

  @Override
  public void release() {
    if (textBitmap != null) {
      if (!textBitmap.isRecycled()) {
        textBitmap.recycle();
      }
    }
  }

  public final void renderText(boolean adjustPosition) {

    // Captured before re-rendering, because the new bitmap's height changes getCenter.
    PointF center = this.getCenter();

    EditSettings m = (EditSettings) model;

    Bitmap bitmap = this.textBitmap;

    final int width = this.width;

    // Paint used by the layout
    final TextPaint textPaint = this.textPaint;

    textPaint.setStyle(Paint.Style.FILL);
    // Text size is a fraction of the box width: 0.05 in a 1080 box gives 54 pixels.
    textPaint.setTextSize(m.shadow.size * width);
    textPaint.setColor(m.shadow.color);
    textPaint.setTypeface(fontProvider.getTypeface(m.shadow.font));

    int measuredHeight;
    int textHeight;

    StaticLayout staticLayout = new StaticLayout(m.text,
      textPaint,
      width,
      Layout.Alignment.ALIGN_CENTER,
      1.0f,
      1.0f,
      true);

    textHeight = staticLayout.getHeight();

    // At least 13% of the box height: with height 1000, text 80 tall gives 130 and text 300 tall
    // gives 300.
    measuredHeight = (int) (this.height * Math.max(0.13f, 1F * textHeight / this.height));

    if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != measuredHeight) {
      // Fallback for a height that truncates to 0. It applies only when a new bitmap is made,
      // after the size comparison.
      if (measuredHeight == 0) {
        measuredHeight = 150;
      }
      bitmap = Bitmap.createBitmap(width, measuredHeight, Bitmap.Config.ARGB_8888);
    } else {
      bitmap.eraseColor(Color.TRANSPARENT);
    }

    Canvas canvas = new Canvas(bitmap);
    canvas.save();
    if (textHeight < measuredHeight) {
      // Centres short text vertically; 80-pixel text in a 130-pixel bitmap moves down 25.
      canvas.translate(0, (measuredHeight - textHeight) / 2);
    }
    staticLayout.draw(canvas);
    canvas.restore();

    // The old bitmap is recycled only when it is replaced, never when it is reused.
    if (this.textBitmap != null && this.textBitmap != bitmap) {
      if (!this.textBitmap.isRecycled()) {
        this.textBitmap.recycle();
      }
    }

    this.textBitmap = bitmap;
    float bw = this.textBitmap.getWidth();
    float bh = this.textBitmap.getHeight();
    // The bitmap is always this.width wide, so the scale comes out as 1.
    this.scale = 1f * this.width / bw;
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
    if (adjustPosition) {
      // Shifts the offsets so the new content's centre lands on the old one.
      this.moveBy(center);
    }

  }
}
