/*
 * Handles Fresco controller events for an ImageViewerFragment, and acts only when the final image
 * is set. It reports the decoded width and height to the fragment's ViewerListener, then posts a
 * ZoomInRunnable with the view's zoom controller onto the fragment's zoomable view. Every other
 * callback, failures included, does nothing.
 */
package app.imagefeed;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import zoomable.ZoomController;

public class ImageLoadListener implements ControllerListener {
    public final ImageViewerFragment fragment;
    public ImageLoadListener(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String s, Object o) {

    }

    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        // With null info, neither the size report nor the zoom happens.
        ImageInfo imageInfo = (ImageInfo) o;
        if (imageInfo != null) {
            if(this.fragment.listener != null) {
                this.fragment.listener.onImageSize(imageInfo.getWidth(), imageInfo.getHeight());
            }
            // An exception from getting the controller or from posting is dropped, after the size
            // has already been reported.
            try {
                ZoomController controller = fragment.zoomableView.getZoomableController();
                fragment.zoomableView.post(new ZoomInRunnable(this, controller));
            } catch (Exception pe) {
            }
        }
    }
    @Override
    public void onIntermediateImageSet(String s, Object o) {
        ImageInfo imageInfo = (ImageInfo) o;

    }

    @Override
    public void onFailure(String s, Throwable throwable) {

    }

    @Override
    public void onRelease(String s) {

    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {

    }
}
