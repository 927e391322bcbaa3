/*
 * Builds a title-less share dialog with four buttons from an AlertDialog builder inside a
 * BottomSheetDialogFragment, so it appears as a centred window rather than a sheet. Because
 * setCancelable(false) is used, the back key and outside taps do not close it, and the no-thanks
 * button dismisses it. onResume sets the window width from the display size each time the dialog
 * resumes.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dralelix.hq.wallpapers.R;

public class ShareDialog extends BottomSheetDialogFragment {

    @BindView(R.id.fragment_share_email_button)
    public Button fragment_share_email_button;

    @BindView(R.id.fragment_share_facebook_button)
    public Button fragment_share_facebook_button;

    @BindView(R.id.fragment_share_no_thanks_button)
    public Button fragment_share_no_thanks_button;

    @BindView(R.id.fragment_share_other_button)
    public Button fragment_share_other_button;


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Width is 80% of the display (1080 becomes 864).
        window.setLayout((int) (size.x * 0.8d), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity CENTER places the window in the middle of the screen rather than at the bottom
        // edge.
        window.setGravity(Gravity.CENTER);
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The style is set before the dialog is created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar);
        // With this set, only the no-thanks button closes the dialog.
        setCancelable(false);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        // Binding has to happen before the listeners are attached below.
        ButterKnife.bind(this, dialogView);
        builder.setView(dialogView);
        this.fragment_share_facebook_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.fragment_share_email_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.fragment_share_other_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.fragment_share_no_thanks_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
            }
        });
        // Returning an AlertDialog replaces the BottomSheetDialog the base class would create.
        return builder.create();
    }


}
