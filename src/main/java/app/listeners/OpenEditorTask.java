/*
 * Runnable that re-enables the image activity's edit button. If the given file exists, it starts
 * the photo editor with the image path and name in the intent extras and plays a slide animation.
 * Otherwise it only shows a toast asking the user to save first.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.dralelix.hq.wallpapers.ImageActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.PhotoEditActivity;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.io.File;

import app.util.ToastUtil;

public class OpenEditorTask implements Runnable {
    public final ImageActivity activity;
    public final File file;
    public final Item item;

    public OpenEditorTask(ImageActivity activity, File file, Item item) {
        this.activity = activity;
        this.file = file;
        this.item = item;
    }

    @Override
    public void run() {
        if (!this.file.exists()) {
            // Any exception from enabling the button or showing the toast is swallowed, and the
            // method returns either way.
            try {
                activity.editButton.setEnabled(true);
                ToastUtil.normal(activity.getBaseContext(), "must save picture , first !...").show();
            } catch (Exception e) {
            }
            return;
        }
        activity.editButton.setEnabled(true);
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        Bundle bundle = new Bundle();

        // The editor path is rebuilt from the temp images directory and the item key, not taken
        // from the checked file. Key abc gives <temp>/abc.jpg, the same path SaveImageSubscriber
        // writes.
        String filePath = PhotoApplication.getInstance().getTempImagesDir().getPath() + File.separator + item.getKey() + ".jpg";
        bundle.putString("mphoto_path", filePath);
        bundle.putString("mphoto_name", item.getKey());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
