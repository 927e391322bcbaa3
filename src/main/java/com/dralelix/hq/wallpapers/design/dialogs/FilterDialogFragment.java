/*
 * Previews one GPUImage filter on an image passed in as bytes, lets a seek bar tune it, and on
 * Save hands the filter and the selected sticker's bitmap to a FilterThread. onCreateDialog
 * decodes "image", builds the filter from "filter_type" through PhotoEditActivity.createFilter,
 * wraps it in a FilterAdjuster, and wires the bar so each change adjusts the filter and
 * re-renders. callback has to be a PhotoEditFilterListener set before Save is tapped; while it is
 * null, Save does nothing. Cancel destroys the filter and recycles the preview bitmap before
 * dismissing, and onResume sizes the window to 95% by 90% of the display.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dralelix.hq.wallpapers.FilterThread;
import com.dralelix.hq.wallpapers.PhotoEditFilterListener;
import com.dralelix.hq.wallpapers.PhotoEditActivity;
import com.dralelix.hq.wallpapers.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import app.sticker.BitmapSticker;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterDialogFragment extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.button_cancel)
    public Button button_cancel;

    @BindView(R.id.button_save)
    public Button button_save;


    /**
     * Built in onCreateDialog and shared by the on-screen preview and the off-screen GPUImage
     * created on Save.
     */
    public GPUImageFilter filter;

    /**
     * Its filter field is null when the chosen filter has no tunable value; the bar is then
     * hidden.
     */
    public PhotoEditActivity.FilterAdjuster filterAdjuster;

    /**
     * Decoded preview image; Save and Cancel both recycle it, so it must not be drawn after either
     * runs.
     */
    public Bitmap bitmap;
    /**
     * Save casts this to PhotoEditFilterListener and uses its activity.
     */
    public FilterCallback callback;

    @BindView(R.id.gpuimage)
    public GPUImageView mGPUImageView;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;


    public interface FilterCallback {

    }


    @Override
    public int getTheme() {
        return R.style.Dialog_Animation;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateDialog, so the dialog, bar, filter and adjuster already exist;
        // the shake starts 150 ms later.
        super.onActivityCreated(savedInstanceState);
        try {
            YoYo.with(Techniques.Shake).delay(150L).playOn(getDialog().getWindow().getDecorView());
            // For brightness filters the bar's starting position is pushed into the filter so the
            // preview matches the bar before the first drag.
            if (this.filter instanceof GPUImageBrightnessFilter) {
                this.filterAdjuster.applyProgress(this.seekBar.getProgress());
            }
            this.mGPUImageView.requestRender();
        } catch (Exception e2) {
        }
    }


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Example: a 1080 x 1920 display gives a 1026 x 1728 window.
        window.setLayout((int) (size.x * 0.95d), (int) (size.y * 0.9d));
        window.setGravity(Gravity.CENTER);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Because the dialog is not cancelable, only the two buttons close it.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Animation);
        setCancelable(false);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter, null);
        ButterKnife.bind(this, dialogView);
        builder.setView(dialogView);
        this.button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterCallback filterCallback = FilterDialogFragment.this.callback;
                if (filterCallback != null) {
                    GPUImageFilter selectedFilter = FilterDialogFragment.this.filter;
                    PhotoEditFilterListener listener = (PhotoEditFilterListener) filterCallback;
                    // The filter panel is disabled and a progress view shown while FilterThread
                    // works.
                    listener.activity.findViewById(R.id.filter_layout).setEnabled(false);
                    listener.activity.progressLayout.setVisibility(View.VISIBLE);
                    // A fresh GPUImage keeps the full-size work off the preview view.
                    GPUImage gpuImage = new GPUImage(listener.activity.getBaseContext());
                    listener.activity.filterDialog.dismiss();
                    // Apply the selected filter to an off-screen renderer
                    gpuImage.setFilter(selectedFilter);
                    // The selected entity must be a BitmapSticker; the thread filters its bitmap,
                    // not the preview.
                    Bitmap stickerBitmap = ((BitmapSticker) listener.activity.motionView.getSelectedEntity()).bitmap;
                    new FilterThread(listener, gpuImage, stickerBitmap).start();
                    // The preview bitmap is recycled only after the thread has its own input,
                    // since the thread never uses it.
                    FilterDialogFragment.this.mGPUImageView.destroyDrawingCache();
                    FilterDialogFragment.this.bitmap.recycle();
                }
            }
        });
        this.button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors during cleanup are ignored so dismiss below always runs.
                try {
                    FilterDialogFragment.this.mGPUImageView.destroyDrawingCache();
                    FilterDialogFragment.this.filter.destroy();
                    FilterDialogFragment.this.bitmap.recycle();
                } catch (Exception e2) {
                }
                FilterDialogFragment.this.dismiss();
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PhotoEditActivity.FilterAdjuster filterAdjuster = FilterDialogFragment.this.filterAdjuster;
                if (filterAdjuster != null) {
                    PhotoEditActivity.FilterAdjuster.AdjusterBase adjusterBase = filterAdjuster.filter;
                    if (adjusterBase != null) {
                        adjusterBase.applyProgress(progress);
                    }
                }
                FilterDialogFragment.this.mGPUImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        getActivity();
        // The "filter_type" argument must hold a PhotoEditActivity.FilterType.
        this.filter = PhotoEditActivity.createFilter((PhotoEditActivity.FilterType) getArguments().getSerializable("filter_type"));
        byte[] imageBytes = getArguments().getByteArray("image");
        // A missing "image" array throws on length; bytes that cannot be decoded give a null
        // bitmap.
        Bitmap previewBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        this.bitmap = previewBitmap;
        this.mGPUImageView.setImage(previewBitmap);
        this.mGPUImageView.setFilter(this.filter);
        PhotoEditActivity.FilterAdjuster filterAdjuster = new PhotoEditActivity.FilterAdjuster(this.filter);
        this.filterAdjuster = filterAdjuster;
        // The bar appears only when the adjuster has a filter part.
        this.seekBar.setVisibility(filterAdjuster.filter != null ? View.VISIBLE : View.GONE);
        return builder.create();
    }

}
