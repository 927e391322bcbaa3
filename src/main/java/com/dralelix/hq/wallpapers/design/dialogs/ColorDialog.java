/*
 * Shows a bottom sheet with four seek bars for red, green, blue and alpha, sets them from the
 * "mred", "mgreen", "mblue" and "malpha" arguments, and on Accept posts an ApplyColorAdjustTask
 * carrying the four stored values to the UI thread of the callback's activity. One shared listener
 * copies all four bar positions into the int fields, and onCreateDialog calls it once directly
 * after the restore so the fields match the bars before any drag. The caller must set
 * colorCallback to a ColorDialogCallback first; otherwise the cast or dereference throws inside a
 * try block and Accept does nothing. The sheet opens fully expanded.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralelix.hq.wallpapers.R;

import app.listeners.ApplyColorAdjustTask;
import app.listeners.ColorDialogCallback;

public class ColorDialog extends DialogFragment {



    /**
     * Accept casts this field to ColorDialogCallback and reads its activity field; the
     * ColorCallback interface itself declares no methods.
     */
    public ColorCallback colorCallback;

    public interface ColorCallback {

    }

    /**
     * All four bars share this listener, so it ignores which bar fired and reads every bar again.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }
        // A finished user drag stores progress, and so does the restore in onCreateDialog;
        // setProgress called from code does not reach this method.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // If a read throws, the fields read before it are updated and the later ones keep
            // their previous values.
            try {
                redProgress = mRedSeekbar.getProgress();
                greenProgress =mGreenSeekbar.getProgress();
                blueProgress = mBlueSeekbar.getProgress();
                alphaProgress = mAlphaSeekbar.getProgress();


            }catch (Exception e){

            }

        }
    };
    @BindView(R.id.seekBarRedScale)
    public SeekBar mRedSeekbar;

    @BindView(R.id.seekBarGreenScale)
    public SeekBar mGreenSeekbar;

    @BindView(R.id.seekBarBlueScale)
    public SeekBar mBlueSeekbar;

    @BindView(R.id.accept_but)
    public Button accept_but;

    @BindView(R.id.seekBarAlphaScale)
    public SeekBar   mAlphaSeekbar;

    /**
     * The values sent on Accept; onCreateDialog sets them from the restored bars.
     */
    public int redProgress=100;
    public int greenProgress=100;
    public int blueProgress=100;
    public  int alphaProgress=100;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog mBottomSheetDialog = new  BottomSheetDialog(getActivity(), R.style.MaterialDialogSheet);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View sheetView = inflater.inflate(R.layout.colordialog, null);
        // bind fills the @BindView fields from sheetView, so it has to run before any bar or the
        // button is touched below.
        ButterKnife.bind(this, sheetView);
        mBottomSheetDialog.setContentView(sheetView);

        try {
            // SRC_IN keeps each drawable's shape but paints it in the filter colour; if any tint
            // throws, the tints after it are skipped.
            mRedSeekbar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            mRedSeekbar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            mGreenSeekbar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            mGreenSeekbar.getThumb().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            mBlueSeekbar.getProgressDrawable().setColorFilter(Color.parseColor("#FF738FFE"), PorterDuff.Mode.SRC_IN);
            mBlueSeekbar.getThumb().setColorFilter(Color.parseColor("#FF738FFE"), PorterDuff.Mode.SRC_IN);
            mAlphaSeekbar.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            mAlphaSeekbar.getThumb().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        }catch (Exception e){

        }

        // Listeners are attached before the restore, but setProgress from code reaches only the
        // empty onProgressChanged.
        mRedSeekbar.setOnSeekBarChangeListener(seekBarListener);
        mGreenSeekbar.setOnSeekBarChangeListener(seekBarListener);
        mBlueSeekbar.setOnSeekBarChangeListener(seekBarListener);
        mAlphaSeekbar.setOnSeekBarChangeListener(seekBarListener);
        try {
            // getInt returns 0 for a missing key, so an absent "mred" sets the bar to 0 and, after
            // the call below, redProgress to 0 instead of 100; null arguments throw here and leave
            // the bars at their layout values.
            mRedSeekbar.setProgress(getArguments().getInt("mred"));
            mGreenSeekbar.setProgress(getArguments().getInt("mgreen"));
            mBlueSeekbar.setProgress(getArguments().getInt("mblue"));
            mAlphaSeekbar.setProgress(getArguments().getInt("malpha"));
        }catch (Exception e){

        }
        // Passing null is harmless because the listener never reads its argument; without this
        // call the fields would stay at 100 until the first drag.
        seekBarListener.onStopTrackingTouch(null);

        accept_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ColorDialogCallback callback = (ColorDialogCallback) colorCallback;
                    // The click runs on the UI thread, so runOnUiThread runs the task at once with
                    // the values current at the tap.
                    callback.activity.runOnUiThread(new ApplyColorAdjustTask(callback, redProgress, greenProgress, blueProgress, alphaProgress));
                }catch (Exception e){

                }

            }
        });

        // The sheet container is only available once the dialog is shown, so expansion waits for
        // onShow; without it the sheet may open only partly visible.
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        return mBottomSheetDialog;
    }





}
