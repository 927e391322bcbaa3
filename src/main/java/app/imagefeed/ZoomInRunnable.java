/*
 * Posted by ImageLoadListener once the final image is set, so it runs after the view has the
 * image.
 */
package app.imagefeed;

import android.graphics.PointF;

import zoomable.ZoomController;

// Zooms slightly towards the centre of the view unless the image is already zoomed in.
public class ZoomInRunnable implements Runnable  {
    public final ImageLoadListener listener;
    public final ZoomController controller;
    public ZoomInRunnable(ImageLoadListener listener, ZoomController controller) {
        this.listener = listener;
        this.controller = controller;
    }
    @Override
    public void run() {
        // getRight()/2 and getBottom()/2 use integer division in the parent's coordinates, so for
        // a view at the origin with right 1080 and bottom 1920 the point is (540, 960).
        PointF point = new PointF(this.listener.fragment.zoomableView.getRight() / 2, listener.fragment.zoomableView.getBottom() / 2);
        PointF scenePoint = this.controller.viewToImagePoint(point);
        // A scale of 1.0 animates to 1.3 over 150 ms, a scale from 1.3 to just under 1.5 is also
        // set to 1.3, and 1.5 or more is left alone.
        if(this.controller.getScale() < 1.5f) {
            this.controller.zoomTo(1.3f, scenePoint, point, ZoomController.LIMIT_ALL, 150, null);
        }
    }
}
