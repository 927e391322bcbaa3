/*
 * Shows a bottom sheet with a preview of the Item passed as the "mitem" argument and five text
 * actions, and expands the sheet fully once shown. onCreateDialog inflates the layout, binds the
 * views through ButterKnife, loads the item's image URL into a Fresco SimpleDraweeView, attaches a
 * click handler to each action and returns the sheet dialog. Any failure while loading the image
 * is caught, leaving the preview empty while the rest of the sheet still works.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class QuickBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.avatar_d)
    public SimpleDraweeView avatar_d;

    @BindView(R.id.txt_fav)
    public TextView txt_fav;

    @BindView(R.id.txt_save)
    public TextView txt_save;

    @BindView(R.id.txt_save_wallpaper)
    public TextView txt_save_wallpaper;

    @BindView(R.id.txt_share)
    public TextView txt_share;

    @BindView(R.id.txt_show)
    public TextView txt_show;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The MaterialDialogSheet style sets the sheet's look; the fragment's own style is not
        // used because this dialog is built here.
        final BottomSheetDialog mBottomSheetDialog = new  BottomSheetDialog(getActivity(), R.style.MaterialDialogSheet); // Style here

        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        // Binding must precede every use of avatar_d and the text views below.
        ButterKnife.bind(this, sheetView);
        mBottomSheetDialog.setContentView(sheetView);
        try {
            // Missing arguments, a missing "mitem" or a null URL all throw inside this try and
            // leave the image unset.
            String imageUrl = ((Item) getArguments().getParcelable("mitem")).getImage_url();
            // Uri.parse turns the URL string into the Uri that SimpleDraweeView loads from.
            this.avatar_d.setImageURI(Uri.parse(imageUrl));
        } catch (Exception e2) {

        }

        this.txt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new NullPointerException();
            }
        });


        this.txt_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new NullPointerException();
            }
        });


        this.txt_save_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new NullPointerException();
            }
        });

        this.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new NullPointerException();
            }
        });


        // design_bottom_sheet is the Material sheet container; setting STATE_EXPANDED on show
        // makes the whole sheet visible instead of a peek height.
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        this.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new NullPointerException();
            }
        });
        // The returned BottomSheetDialog replaces the one BottomSheetDialogFragment would build
        // itself.
        return mBottomSheetDialog;
    }


}
