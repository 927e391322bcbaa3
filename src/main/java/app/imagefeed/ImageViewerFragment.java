/*
 * Shows one Item's image in a zoomable Fresco view inside a retained fragment, and waits to load
 * the image until the page is made visible. The host activity, if it implements ViewerListener,
 * gets a 0×0 size when the view is created, the real size later from ImageLoadListener, and single
 * taps. setUserVisibleHint schedules the load on the main thread. loadStarted, cleared in
 * onDestroyView, and zoomableView, nulled in onDestroy, keep the load to one per live view.
 */
package app.imagefeed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dralelix.hq.wallpapers.ImageActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.design.images.ZoomableDraweeViewSupport;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import app.util.ImageUtils;
import app.util.ThemeColors;
import zoomable.LoadingProgressDrawable;
import zoomable.ZoomableTapListener;

public class ImageViewerFragment extends androidx.fragment.app.Fragment {

    /**
     * The Item whose image_url and optional thumb_url are loaded; read once from the arguments and
     * kept across rotations.
     */
    public Item item;
    public View rootView;
    public ZoomableDraweeViewSupport zoomableView;
    public static final int DEFAULT_POSITION;
    /**
     * True from the moment a load is scheduled until the view is destroyed or the delayed load
     * finds no view.
     */
    public boolean loadStarted = false;
    /**
     * Host activity when it implements ViewerListener, otherwise null; the size report checks for
     * null, the single-tap handler does not.
     */
    public ViewerListener listener;
    public ProgressBarDrawable progressDrawable;
    /**
     * Builder and hierarchy are rebuilt on every load and replace any earlier ones on the view.
     */
    public GenericDraweeHierarchyBuilder hierarchyBuilder;
    public GenericDraweeHierarchy hierarchy;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewerListener) {
            listener = (ViewerListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so item survives; loadStarted is
        // cleared with the view, so the new view loads the image again.
        setRetainInstance(true);
        // The fragment must be created with arguments that hold the Item as a Parcelable under
        // "mitem".
        item = getArguments().getParcelable("mitem");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zoomable_image, container, false);
        try{
            if(listener != null) {
                // Reports a 0×0 size before any image is set; the real size arrives from
                // ImageLoadListener.onFinalImageSet, and exceptions thrown by the host here are
                // ignored.
                listener.onImageSize(0,0);
            }
        }catch (Exception e){}
        zoomableView = rootView.findViewById(R.id.zoomableView);
        zoomableView.setAllowTouchInterceptionWhileZoomed(true);
        zoomableView.setIsLongpressEnabled(true);

          // Double taps keep the base zoom behaviour; a single tap is passed to the host and
          // consumed, which requires the host to be a ViewerListener.
          zoomableView.setTapListener(new ZoomableTapListener(zoomableView){
              @Override
              public boolean onDoubleTap(MotionEvent motionEvent) {
                  return super.onDoubleTap(motionEvent);
              }
              @Override
              public boolean onSingleTapUp(MotionEvent motionEvent) {
                  listener.onTap();
                  return true;
              }
          });
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A delayed load that runs after destruction sees null here and stops instead of
            // touching a dead view.
            zoomableView = null;

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained instance gets a new view after a rotation: the next visible hint loads it.
        loadStarted = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The cast sits outside the try below, so the host must be an ImageActivity or not a
        // ViewerListener at all (null).
        ImageActivity imageActivity = (ImageActivity) listener;
        // Also runs once when ImageActivity.loadFirstPage is set, even if the page is not visible.
        // The flag is cleared immediately, so that path fires only once.
        if (isVisibleToUser || ImageActivity.loadFirstPage) {
            try {
                ImageActivity.loadFirstPage = false;
                // The image is loaded once per view, shortly after the page first becomes visible.
                if (!loadStarted) {
                    loadStarted = true;
                    // Runs on the main thread 150 ms later; the surrounding try covers only the
                    // scheduling, not exceptions thrown inside run().
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // No view yet, or none any more: the next visible hint loads it.
                            if (zoomableView == null) {
                                loadStarted = false;
                                return;
                            }
                            progressDrawable = new ProgressBarDrawable();
                            progressDrawable.setColor(ThemeColors.current.getColor());
                            progressDrawable.setAlpha(50);
                            progressDrawable.setBarWidth(10);
                            progressDrawable.setPadding(7);
                            hierarchyBuilder = new GenericDraweeHierarchyBuilder(PhotoApplication.getInstance().getResources());
                            // FIT_CENTER scales the whole image to fit inside the view and keeps
                            // its aspect ratio; CENTER keeps the progress and failure drawables at
                            // their own size in the middle.
                            hierarchyBuilder = hierarchyBuilder
                                    .setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER)
                                    .setFadeDuration(300)
                                    .setFailureImage(R.drawable.load_error_larg)
                                    .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                            try {
                                // The loading drawable is added only for images not yet in the
                                // cache; if the check throws, for example on a bad URL, it is
                                // added anyway.
                                if (!ImageUtils.isImageCached(Uri.parse(item.getImage_url())))
                                    hierarchyBuilder = hierarchyBuilder.setProgressBarImage(new LoadingProgressDrawable());
                            } catch (Exception e) {
                                hierarchyBuilder = hierarchyBuilder.setProgressBarImage(new LoadingProgressDrawable());

                            }
                            hierarchy = hierarchyBuilder.build();
                                ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                                        .build();

                                // Progressive rendering lets progressive JPEG scans appear as they
                                // arrive, after the low-res request below has filled the view.
                                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getImage_url()))
                                        .setImageDecodeOptions(decodeOptions)
                                        .setProgressiveRenderingEnabled(true)
                                        .build();

                                ImageLoadListener controllerListener = new ImageLoadListener(ImageViewerFragment.this);
                                // The thumbnail serves as the low-res preview, or the full URL
                                // when thumb_url is null; setOldController lets Fresco reuse the
                                // view's current controller.
                                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(request)
                                        .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(item.getThumb_url() == null ? item.getImage_url() : item.getThumb_url())))
                                        .setControllerListener(controllerListener)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(zoomableView.getController())
                                        .build();
                                // The hierarchy is set before the controller, so the new
                                // controller attaches to it when the load starts.
                                zoomableView.setHierarchy(hierarchy);
                                zoomableView.setController(controller);

                            }

                    }, 150);
                }
            } catch (Exception e) {

            }
        }
    }


    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Implemented by the host activity: onImageSize gets 0,0 when a view is created and then the
     * decoded pixel size; onTap gets single taps.
     */
    public interface ViewerListener {
        public void onImageSize(int originalWidth, int originalHeight);
        public void onTap();
    }

}
