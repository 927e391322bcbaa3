/*
 * Holds the zoom transform and the bounds it is checked against, and changes the transform only
 * through setTransform, which notifies the listener. zoomTo builds a target matrix, clamps it with
 * limit and either applies it at once or animates towards it. Subclasses feed touch input and call
 * limit and setTransform themselves. Both bounds must be set first: with empty image bounds,
 * viewToImagePoint divides by a zero width.
 */
package zoomable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * The zoom of an image in a view: a transform matrix (scale and offset) from the unzoomed view to
 * the zoomed one, kept within a scale range and so that the image covers the view, or is centred
 * where it is smaller. Image points are relative to the image bounds (0..1 across the image).
 */
public abstract class ZoomController {
    /**
     * Bit flags, combined with | to choose which limits limit applies.
     */
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    /** Told each time the transform changes. */
    public interface Listener {
        void onTransformChanged(Matrix transform);
    }

    public final Matrix transform = new Matrix();
    public final RectF imageBounds = new RectF();
    public final RectF viewBounds = new RectF();
    public float minScale = 1f;
    public float maxScale = 3f;
    public Listener listener;
    /**
     * Null when no animation has been started, or after stopAnimation.
     */
    public ValueAnimator animator;

    /** Feeds a touch event of the view to the controller's gestures. */
    public abstract boolean onTouchEvent(MotionEvent event);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The bounds the image is drawn in when not zoomed, in view coordinates. */
    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public Matrix getTransform() {
        return transform;
    }

    public float getScale() {
        float[] values = new float[9];
        transform.getValues(values);
        // Reads only the x scale; every scaling here uses equal x and y factors, so it stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    public boolean isIdentity() {
        return transform.isIdentity();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** The image point (relative to the image bounds) shown at the given view point. */
    public PointF viewToImagePoint(PointF viewPoint) {
        float[] point = {viewPoint.x, viewPoint.y};
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        inverse.mapPoints(point);
        // Example: with image bounds from x 0 and width 200 and a transform that scales by 2, view
        // x 100 maps back to 50, which is 0.25 across the image.
        return new PointF((point[0] - imageBounds.left) / imageBounds.width(),
                (point[1] - imageBounds.top) / imageBounds.height());
    }

    /**
     * Zooms to the scale so that the image point shows at the view point, then applies the limits
     * given by the LIMIT_ flags; animated over durationMs when it is above 0. onDone (may be null)
     * runs when the new transform is reached.
     */
    public void zoomTo(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs, final Runnable onDone) {
        float x = imageBounds.left + imagePoint.x * imageBounds.width();
        float y = imageBounds.top + imagePoint.y * imageBounds.height();
        final Matrix target = new Matrix();
        target.setScale(scale, scale);
        // The translation puts the scaled image point exactly on the view point, since x * scale +
        // (viewPoint.x - x * scale) = viewPoint.x; scale 2, x 50 and view x 100 give a translation
        // of 0.
        target.postTranslate(viewPoint.x - x * scale, viewPoint.y - y * scale);
        // Clamping comes after the point is placed, so near an edge the image point may end up off
        // the view point.
        limit(target, limitFlags);
        // Any earlier animation is cancelled first so its later frames cannot overwrite the new
        // transform.
        stopAnimation();
        if (durationMs <= 0) {
            setTransform(target);
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        transform.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    // Each of the nine matrix values moves linearly from start to target; the
                    // frames in between are not limited.
                    now[i] = from[i] + (to[i] - from[i]) * f;
                }
                Matrix step = new Matrix();
                step.setValues(now);
                setTransform(step);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a stopped
            // animation from jumping to its target and running onDone.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Ends exactly on the target rather than on the last interpolated frame.
                    setTransform(target);
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setTransform(Matrix newTransform) {
        // The listener gets the controller's own matrix, so it sees later changes to it.
        transform.set(newTransform);
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }

    /** Brings the matrix within the limits given by the flags; true when it had to change. */
    public boolean limit(Matrix matrix, int limitFlags) {
        boolean changed = false;
        if ((limitFlags & LIMIT_SCALE) != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            float limited = Math.max(minScale, Math.min(maxScale, scale));
            if (limited != scale) {
                // Scales about the view centre by the factor that reaches the limit: scale 4 with
                // maxScale 3 is scaled by 0.75.
                matrix.postScale(limited / scale, limited / scale, viewBounds.centerX(), viewBounds.centerY());
                changed = true;
            }
        }
        RectF shown = new RectF(imageBounds);
        // Measured after the scale correction, so the translation limits apply to the final size.
        matrix.mapRect(shown);
        float dx = (limitFlags & LIMIT_TRANSLATION_X) != 0 ? offset(shown.left, shown.right, viewBounds.left, viewBounds.right) : 0;
        float dy = (limitFlags & LIMIT_TRANSLATION_Y) != 0 ? offset(shown.top, shown.bottom, viewBounds.top, viewBounds.bottom) : 0;
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
            changed = true;
        }
        return changed;
    }

    /** The shift that centres a span smaller than the limit, or closes a gap at either end. */
    private static float offset(float start, float end, float limitStart, float limitEnd) {
        // Examples in a limit of 0..300: span 50..150 fits, so it moves by 150 - 100 = 50 to
        // centre; span 100..500 leaves a gap at the start, so it moves by -100.
        if (end - start <= limitEnd - limitStart) {
            return (limitStart + limitEnd) / 2 - (start + end) / 2;
        }
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0;
    }
}
