/*
 * Zoomable drawee view that reports its own class as the log tag and supplies the zoom controller
 * chain the base view uses.
 */
package com.dralelix.hq.wallpapers.design.images;

import android.content.Context;
import android.util.AttributeSet;

import zoomable.TransformZoomController;
import zoomable.MultiPointerGestureDetector;
import zoomable.TransformGestureDetector;
import zoomable.ZoomController;
import zoomable.ZoomableDraweeView;

public class ZoomableDraweeViewSupport extends ZoomableDraweeView {
    public static final Class<?> TAG = ZoomableDraweeViewSupport.class;

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Class<?> getLogTag() {
        return TAG;
    }

    /**
     * A new chain is built on every call; nothing here keeps or reuses one.
     */
    @Override
    public ZoomController createZoomableController() {
        // Each one wraps the next. TransformZoomController is the outermost and
        // MultiPointerGestureDetector the innermost.
        return new TransformZoomController(new TransformGestureDetector(new MultiPointerGestureDetector()));
    }
}
