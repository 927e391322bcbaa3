/*
 * Dialog click listener that empties the image pipeline's main disk cache and asks the main
 * activity to refresh its cache size. It then shows an info toast and dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.R;

import app.util.ToastUtil;

public class ClearCacheListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ClearCacheListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is swallowed, which skips the remaining steps and leaves the dialog open.
        try {
            ImagePipelineFactory.getInstance().getMainFileCache().clearAll();
            this.activity.updateCacheSize();
            ToastUtil.info(this.activity, activity.getString(R.string.msg_empty_images_cache), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
