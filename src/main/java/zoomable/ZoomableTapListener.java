/*
 * Handles a double tap by zooming, animated over 300 ms, to the maximum scale when below 1.5 or
 * else back to the minimum, keeping the tapped image point under the finger as far as the limits
 * allow.
 */
package zoomable;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling of a zoomable view: a double tap zooms in on the tapped point, or back out when
 * the image is already zoomed in.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {
    public static final float ZOOMED_IN_SCALE = 1.5f;
    public static final long DURATION_MS = 300;
    public final ZoomableDraweeView view;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        ZoomController controller = view.getZoomableController();
        PointF viewPoint = new PointF(event.getX(), event.getY());
        PointF imagePoint = controller.viewToImagePoint(viewPoint);
        // With the default range 1..3, scale 1 zooms to 3 and scale 2 goes back to 1.
        float scale = controller.getScale() < ZOOMED_IN_SCALE ? controller.maxScale : controller.minScale;
        controller.zoomTo(scale, imagePoint, viewPoint, ZoomController.LIMIT_ALL, DURATION_MS, null);
        return true;
    }
}
