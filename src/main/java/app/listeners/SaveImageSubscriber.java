/*
 * Image pipeline subscriber that watermarks a fetched bitmap with the app name and saves it as
 * <temp images dir>/<item key>.jpg. OpenEditorTask later opens that same path. A null bitmap shows
 * an error toast, and pipeline failures are ignored.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dralelix.hq.wallpapers.ImageActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.io.File;

import app.util.ImageUtils;
import app.util.ToastUtil;

public class SaveImageSubscriber extends BaseBitmapDataSubscriber {
    public final ImageActivity activity;
    public final File file;
    public final Item item;

    public SaveImageSubscriber(ImageActivity activity, File file, Item item) {
        this.activity = activity;
        this.file = file;
        this.item = item;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null) {
            Log.d("Fresco save", "Bitmap data source returned success, but bitmap null.");
            ToastUtil.normal(activity.getBaseContext(), "Error reading Image...").show();
            return;
        }
        // Watermarking happens before the existence check, so it runs even when nothing is saved.
        Bitmap bitmapWatermarked = ImageUtils.addTextWatermark(activity.getBaseContext(), bitmap, activity.getString(R.string.app_name));
        try {
            // When the given file already exists, the method returns here, skipping both the save
            // and the recycle below.
            if (file.exists()) {
                return;
            }
            ImageUtils.saveBitmap(bitmapWatermarked, PhotoApplication.getInstance().getTempImagesDir().getPath() + File.separator + item.getKey() + ".jpg");
        } catch (Exception e) {
            ToastUtil.normal(activity.getBaseContext(), "error2:" + e.toString()).show();
            return;
        }
        try {
            // Only the watermarked copy is recycled; the pipeline's own bitmap is not touched
            // here, and recycle errors are ignored.
            bitmapWatermarked.recycle();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
