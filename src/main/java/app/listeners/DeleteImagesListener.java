/*
 * Dialog click listener that deletes the JPEG files listed in the app's pictures, temporary images
 * and shared directories. It then shows a success toast and dismisses the dialog. Any exception
 * instead shows its text in an error toast and leaves the dialog open.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;

import java.io.File;
import java.util.List;

import app.util.ImageUtils;
import app.util.ToastUtil;

public class DeleteImagesListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DeleteImagesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The first list also collects the other two, so listJpegFiles has to return a
            // modifiable list or addAll throws.
            List<File> files = ImageUtils.listJpegFiles(new File(PhotoApplication.getInstance().getPicturesDir().getPath()));
            List<File> tempFiles = ImageUtils.listJpegFiles(new File(PhotoApplication.getInstance().getTempImagesDir().getPath()));
            files.addAll(tempFiles);
            List<File> sharedFiles = ImageUtils.listJpegFiles(new File(PhotoApplication.getInstance().getSharedDir().getPath()));
            files.addAll(sharedFiles);
            for (File file : files) {
                // The boolean from delete is ignored, so a file that cannot be removed is skipped
                // and the success toast still shows.
                file.delete();
            }
            ToastUtil.success(this.activity, activity.getString(R.string.msg_empty_images_saved), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } catch (Exception e) {
            ToastUtil.error(this.activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
