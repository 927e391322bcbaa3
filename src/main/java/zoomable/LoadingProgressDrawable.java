/*
 * Fresco sets the level as loading progresses. onLevelChange asks for a redraw, and draw turns the
 * level into the arc's sweep. The intrinsic size of 48 dp is what the drawable reports for layout.
 */
package zoomable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A loading indicator for an image: a faint ring with an arc that grows with the drawable's
 * level (0..10000, the progress Fresco sets); nothing is drawn once the level is full.
 */
public class LoadingProgressDrawable extends Drawable {
    /**
     * 48 dp computed from the system display density: 144 px at density 3.
     */
    public final int size = Math.round(48 * Resources.getSystem().getDisplayMetrics().density);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingProgressDrawable() {
        // The stroke is a tenth of the size: 14.4 px at density 3.
        float stroke = size / 10f;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level >= 10000) {
            return;
        }
        float inset = size / 10f;
        // Inset by a full stroke width, which is twice the half-stroke that spills outside the
        // circle, so the ring stays inside the bounds. 144 px bounds give a radius of 72 - 14.4 =
        // 57.6.
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f - inset;
        RectF ring = new RectF(getBounds().exactCenterX() - radius, getBounds().exactCenterY() - radius,
                getBounds().exactCenterX() + radius, getBounds().exactCenterY() + radius);
        canvas.drawOval(ring, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise in proportion to the level: level
        // 2500 gives 90 degrees.
        canvas.drawArc(ring, -90, 360f * level / 10000, false, arcPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable that its appearance changed with the level.
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // The track keeps its fainter share of the alpha: 255 gives 0x55 (85), and 128 gives 128 *
        // 85 / 255 = 42.
        trackPaint.setAlpha(alpha * 0x55 / 255);
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
