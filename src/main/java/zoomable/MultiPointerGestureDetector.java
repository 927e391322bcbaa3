/*
 * Turns touch events into gestures over at most two pointers, holding each followed pointer's id,
 * start position and current position in parallel slot arrays. Moves update only the current
 * positions and report an update. Any pointer going down or up ends the running gesture and begins
 * a new one from the pointers still down, so listeners see begin, updates and end in that order. A
 * cancel ends the gesture without beginning another.
 */
package zoomable;

import android.view.MotionEvent;

/**
 * Follows the first two pointers of a touch gesture: where each one was when the gesture began
 * and where it is now. The gesture begins again whenever a pointer goes down or up, so the start
 * positions always belong to the pointers being followed.
 */
public class MultiPointerGestureDetector {
    /**
     * Pointers beyond the first two in an event are not followed; after one of the two lifts, the
     * next ones are collected again.
     */
    public static final int MAX_POINTERS = 2;

    /** Told when a gesture begins, when its pointers move and when it ends. */
    public interface Listener {
        void onGestureBegin(MultiPointerGestureDetector pointers);

        void onGestureUpdate(MultiPointerGestureDetector pointers);

        void onGestureEnd(MultiPointerGestureDetector pointers);
    }

    /**
     * Slots below count are valid; entries at and above it keep stale values from earlier
     * gestures.
     */
    public final int[] ids = new int[MAX_POINTERS];
    public final float[] startX = new float[MAX_POINTERS];
    public final float[] startY = new float[MAX_POINTERS];
    public final float[] currentX = new float[MAX_POINTERS];
    public final float[] currentY = new float[MAX_POINTERS];
    public int count;
    public boolean inProgress;
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < count; i++) {
                    // Pointers are looked up by id because their index in an event can change; a
                    // pointer no longer in the event gives -1 and keeps its last position.
                    int index = event.findPointerIndex(ids[i]);
                    if (index >= 0) {
                        currentX[i] = event.getX(index);
                        currentY[i] = event.getY(index);
                    }
                }
                if (inProgress && listener != null) {
                    listener.onGestureUpdate(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                end();
                // On an up event the lifting pointer is still in the event at the action index, so
                // it is skipped; with pointers at indices 0, 1 and 2 and index 0 lifting, the
                // slots get indices 1 and 2.
                int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        || event.getActionMasked() == MotionEvent.ACTION_UP ? event.getActionIndex() : -1;
                count = 0;
                for (int i = 0; i < event.getPointerCount() && count < MAX_POINTERS; i++) {
                    if (i != lifted) {
                        ids[count] = event.getPointerId(i);
                        startX[count] = currentX[count] = event.getX(i);
                        startY[count] = currentY[count] = event.getY(i);
                        count++;
                    }
                }
                // After the last pointer lifts, count is 0 and no new gesture begins.
                if (count > 0) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onGestureBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                end();
                count = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Takes the current positions as the new start positions, without ending the gesture. */
    public void restart() {
        System.arraycopy(currentX, 0, startX, 0, MAX_POINTERS);
        System.arraycopy(currentY, 0, startY, 0, MAX_POINTERS);
    }

    private void end() {
        if (inProgress) {
            inProgress = false;
            if (listener != null) {
                listener.onGestureEnd(this);
            }
        }
    }
}
