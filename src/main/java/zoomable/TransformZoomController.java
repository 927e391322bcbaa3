/*
 * Applies pan and pinch gestures to the inherited transform. Each update rebuilds the transform
 * from the one saved at gesture begin, so the detector's values, which count from that begin, are
 * not added twice.
 */
package zoomable;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * A zoom controller driven by touch: panning moves the image and pinching scales it around the
 * pinch centre, within the limits.
 */
public class TransformZoomController extends ZoomController implements TransformGestureDetector.Listener {
    public final TransformGestureDetector gesture;
    public final Matrix gestureStart = new Matrix();

    public TransformZoomController(TransformGestureDetector gesture) {
        this.gesture = gesture;
        gesture.setListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event);
    }

    @Override
    public void onGestureBegin(TransformGestureDetector gesture) {
        // Stops a running zoom animation so its later frames do not overwrite the gesture.
        stopAnimation();
        gestureStart.set(transform);
    }

    @Override
    public void onGestureUpdate(TransformGestureDetector gesture) {
        if (isAnimating()) {
            // A zoom started by a tap is running: the gesture counts from where it leaves off.
            gesture.restart();
            gestureStart.set(transform);
            return;
        }
        Matrix next = new Matrix(gestureStart);
        next.postScale(gesture.getScale(), gesture.getScale(), gesture.getPivotX(), gesture.getPivotY());
        next.postTranslate(gesture.getTranslationX(), gesture.getTranslationY());
        // When the limits clamp the result, both the detector and the saved matrix restart from
        // the clamped state, so moving back from an edge takes effect at once instead of first
        // undoing the overshoot.
        boolean limited = limit(next, LIMIT_ALL);
        setTransform(next);
        if (limited) {
            gesture.restart();
            gestureStart.set(transform);
        }
    }

    @Override
    public void onGestureEnd(TransformGestureDetector gesture) {
    }
}
