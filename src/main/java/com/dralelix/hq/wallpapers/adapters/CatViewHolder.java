/*
 * Holds one category tile in a RecyclerView list. It binds the tile's views, gives the label a
 * shared typeface, builds a Fresco drawee hierarchy for the image, and on an image tap asks the
 * hosting MainActivity to open the tile's category. Whoever binds the holder has to set item,
 * because the click handler reads it at tap time.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import app.util.ImageUtils;

public class CatViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public GenericDraweeHierarchy hierarchy;
    public GenericDraweeHierarchyBuilder hierarchyBuilder;
    public ProgressBarDrawable progressDrawable;

    /**
     * Read only when the image is tapped, so it has to be assigned during binding or the tap
     * passes null.
     */
    public Item item;

    @BindView(R.id.cardview)
    public CardView cardView;

    @BindView(R.id.postImage)
    public SimpleDraweeView postImage;

    @BindView(R.id.img_panel)
    public ViewGroup img_panel;

    @BindView(R.id.cat_text)
    public TextView cat_text;

    public View rootView;

    public CatViewHolder(View itemView) {
        super(itemView);

        this.rootView = itemView;
        context = itemView.getContext();

        // The bound fields stay null until this call, so it has to run before cat_text and
        // postImage are used below.
        ButterKnife.bind(this, itemView);

        // If the font asset can't be loaded, the exception is swallowed and the label keeps its
        // default typeface.
        try {
            // The typeface is loaded once and cached
            if (ImageUtils.typeface == null) {
                ImageUtils.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/nicearabic-Reg.ttf");
            }
            cat_text.setTypeface(ImageUtils.typeface);
        } catch (Exception e) {
        }

        // The builder uses the application's resources rather than the view's context. The
        // progress image is centred, the loaded picture is centre-cropped, and the
        // connection-error drawable shows when loading fails.
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(PhotoApplication.getInstance().getResources());
        hierarchyBuilder.setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER);
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchyBuilder.setFailureImage(R.drawable.ic_connection_error);
        hierarchy = hierarchyBuilder.build();

        postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to MainActivity. In any other host the cast throws, the
                // exception is swallowed, and the tap does nothing.
                try {
                    ((MainActivity) context).openCategory(item);
                } catch (Exception e) {
                }
            }
        });

    }

}
