/*
 * Draws a Drawee image through the zoom controller's transform. Layout and each final image set
 * push the view bounds and the fitted image bounds into the controller. Touch events go to the
 * controller and then to the tap detector, and every transform change invalidates the view so that
 * onDraw applies the new matrix.
 */
package zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * A Drawee view whose image can be zoomed and panned: touches go to its zoom controller (pinch,
 * pan) and to a tap listener (double tap), and the image is drawn through the controller's
 * transform.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> implements ZoomController.Listener {
    public final ZoomController zoomableController;
    public GestureDetector tapDetector;
    public boolean longpressEnabled = true;
    /**
     * False by default, so once the image is zoomed the parent is asked not to intercept touches.
     */
    public boolean allowTouchInterceptionWhileZoomed;

    // Image bounds change with each new image.
    public final BaseControllerListener<Object> boundsListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            updateBounds();
        }
    };

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER makes the actual image bounds the fitted rectangle that the controller's
        // limits and image points are measured against.
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
        // The factory is called from the constructor, so an override runs before the subclass's
        // own fields are set.
        zoomableController = createZoomableController();
        zoomableController.setListener(this);
        // The default listener does nothing; callers pass their own, such as a
        // ZoomableTapListener.
        setTapListener(new GestureDetector.SimpleOnGestureListener());
    }

    protected Class<?> getLogTag() {
        return ZoomableDraweeView.class;
    }

    protected ZoomController createZoomableController() {
        return new TransformZoomController(new TransformGestureDetector(new MultiPointerGestureDetector()));
    }

    public ZoomController getZoomableController() {
        return zoomableController;
    }

    /** When false, the parent may not take over touches while the image is zoomed. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        tapDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        // A new detector is built each time, carrying over the long-press setting.
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setIsLongpressEnabled(longpressEnabled);
    }

    @Override
    public void setController(@Nullable DraweeController controller) {
        // Moves the bounds listener from the old controller to the new one, so only the image
        // being shown updates the bounds.
        if (getController() instanceof AbstractDraweeController) {
            ((AbstractDraweeController) getController()).removeControllerListener(boundsListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(boundsListener);
        }
        super.setController(controller);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    /** Tells the controller where the view and the unzoomed image are. */
    public void updateBounds() {
        RectF bounds = new RectF();
        getHierarchy().getActualImageBounds(bounds);
        zoomableController.setImageBounds(bounds);
        zoomableController.setViewBounds(new RectF(0, 0, getWidth(), getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        // The transform is applied only around the superclass drawing and undone after it, so
        // nothing drawn later inherits it.
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zoom gesture sees the event first, so a double tap's zoom is not stopped by the
        // gesture that its second touch begins.
        zoomableController.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Asked on every event because a parent clears this request when a new gesture starts;
        // while the image is unzoomed the parent may still take over.
        if (!allowTouchInterceptionWhileZoomed && !zoomableController.isIdentity() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        FLog.v(getLogTag(), "transform changed: %s", transform);
        invalidate();
    }
}
