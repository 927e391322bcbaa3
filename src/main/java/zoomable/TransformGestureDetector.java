/*
 * Derives pan and pinch values on demand from the pointer detector's arrays and relays its begin,
 * update and end callbacks to its own listener, so the values are read during those callbacks.
 * Pivot and translation use the mean of the followed pointers; scale uses the first two slots.
 */
package zoomable;

import android.view.MotionEvent;

/**
 * Reads the followed pointers as a pan and a pinch: the pivot where the gesture began, how far
 * the pointers' centre moved and how much the distance between two pointers grew.
 */
public class TransformGestureDetector implements MultiPointerGestureDetector.Listener {

    /** Told when a pan or pinch begins, changes and ends. */
    public interface Listener {
        void onGestureBegin(TransformGestureDetector gesture);

        void onGestureUpdate(TransformGestureDetector gesture);

        void onGestureEnd(TransformGestureDetector gesture);
    }

    public final MultiPointerGestureDetector pointers;
    public Listener listener;

    public TransformGestureDetector(MultiPointerGestureDetector pointers) {
        this.pointers = pointers;
        // Registers itself as the pointer detector's single listener, replacing any listener set
        // before.
        pointers.setListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return pointers.onTouchEvent(event);
    }

    /** Makes the current state the start of the gesture, so later changes count from here. */
    public void restart() {
        pointers.restart();
    }

    public float getPivotX() {
        return mean(pointers.startX);
    }

    public float getPivotY() {
        return mean(pointers.startY);
    }

    public float getTranslationX() {
        // The difference of the pointers' centres: starts at x 100 and 300 moved to 150 and 350
        // give 250 - 200 = 50.
        return mean(pointers.currentX) - mean(pointers.startX);
    }

    public float getTranslationY() {
        return mean(pointers.currentY) - mean(pointers.startY);
    }

    /** The ratio of the current to the start distance between two pointers; 1 with one pointer. */
    public float getScale() {
        if (pointers.count < 2) {
            return 1f;
        }
        float start = (float) Math.hypot(pointers.startX[1] - pointers.startX[0], pointers.startY[1] - pointers.startY[0]);
        float current = (float) Math.hypot(pointers.currentX[1] - pointers.currentX[0], pointers.currentY[1] - pointers.currentY[0]);
        // Two pointers that started at the same spot have a start distance of 0, so the scale
        // stays 1 instead of dividing by zero; start 100 and now 150 give 1.5.
        return start > 0 ? current / start : 1f;
    }

    private float mean(float[] values) {
        float sum = 0;
        // Only slots below count are summed; with no pointers the mean is 0.
        for (int i = 0; i < pointers.count; i++) {
            sum += values[i];
        }
        return pointers.count > 0 ? sum / pointers.count : 0;
    }

    @Override
    public void onGestureBegin(MultiPointerGestureDetector pointers) {
        if (listener != null) {
            listener.onGestureBegin(this);
        }
    }

    @Override
    public void onGestureUpdate(MultiPointerGestureDetector pointers) {
        if (listener != null) {
            listener.onGestureUpdate(this);
        }
    }

    @Override
    public void onGestureEnd(MultiPointerGestureDetector pointers) {
        if (listener != null) {
            listener.onGestureEnd(this);
        }
    }
}
