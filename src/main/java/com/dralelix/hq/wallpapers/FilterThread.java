/*
 * Applies a GPUImage filter to a bitmap off the main thread and reports back to the photo editor.
 * The constructor captures the selected sticker on the calling thread. run() stores the filtered
 * bitmap in the activity's filteredBitmap and then sends message 1, carrying that sticker, to the
 * activity's updateHandler.
 */
package com.dralelix.hq.wallpapers;

import android.graphics.Bitmap;
import android.os.Message;

import app.sticker.Sticker;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterThread extends Thread {
    public final Bitmap bitmap;
    public final GPUImage gpuImage;
    public final PhotoEditFilterListener listener;
    /** The sticker selected when the filter starts; updateHandler gives it the result. */
    public final Sticker sticker;

    public void run() {
        super.run();
        this.gpuImage.setImage(this.bitmap);
        // The bitmap is stored before the message is sent, so the handler that receives it can
        // read the result.
        this.listener.activity.filteredBitmap = this.gpuImage.getBitmapWithFilterApplied();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = this.sticker;
        this.listener.activity.updateHandler.sendMessage(msg);
    }

    public FilterThread(PhotoEditFilterListener listener, GPUImage gpu, Bitmap bitmap) {
        this.listener = listener;
        this.gpuImage = gpu;
        this.bitmap = bitmap;
        this.sticker = listener.activity.motionView.getSelectedEntity();
    }
}
