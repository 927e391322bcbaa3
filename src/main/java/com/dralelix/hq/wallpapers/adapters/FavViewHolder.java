/*
 * Holds one tile in the favourites list, with an image and a visible delete button. Both click
 * handlers work only once callback holds a FavActivityFragment.FavCallback, whose fragment
 * supplies the context, the item list and the refresh. Delete removes the item's key from the
 * favourites cache and then reloads the fragment. A tap on the image, or on the frame around it,
 * opens ImageActivity at this position.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.FavActivityFragment.FavCallback;
import com.dralelix.hq.wallpapers.ImageActivity;
import com.dralelix.hq.wallpapers.PhotoApplication;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import ui.FavItemListener;

import app.util.ToastUtil;

public class FavViewHolder extends RecyclerView.ViewHolder {
    public GenericDraweeHierarchy hierarchy;
    public GenericDraweeHierarchyBuilder hierarchyBuilder;
    public ProgressBarDrawable progressDrawable;
    /**
     * Stays null until set from outside, and while it is null both the delete and the image taps
     * do nothing.
     */
    public FavItemListener callback = null;

    public Item item;

    @BindView(R.id.cardview)
    public CardView cardView;

    @BindView(R.id.postImage)
    public SimpleDraweeView postImage;

    @BindView(R.id.img_panel)
    public ViewGroup img_panel;

    @BindView(R.id.img_panel1)
    public FrameLayout img_panel1;

    @BindView(R.id.delete)
    public ImageView delete;

    public View rootView;

    public FavViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

        itemView.getContext();

        ButterKnife.bind(this, itemView);

        // Forces the delete button visible whatever the layout declares.
        delete.setVisibility(View.VISIBLE);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    getAdapterPosition();
                    // callback has to be a FavActivityFragment.FavCallback. The cast sits outside
                    // the try, so any other listener type throws here.
                    FavCallback listener = (FavCallback) callback;
                    // Any failure in the removal, the toast or the refresh is swallowed silently.
                    // The spinner is switched on before onRefresh so that it shows while the list
                    // reloads.
                    try {
                        PhotoApplication.imageCache.removeFavorite(item.getKey());
                        ToastUtil.normal(listener.fragment.getContext(), "Image Deleted...").show();
                        listener.fragment.swipeRefresh.setRefreshing(true);
                        listener.fragment.onRefresh();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Forwards taps on the surrounding frame to the image, so both open the same viewer.
        img_panel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postImage.performClick();
            }
        });

        postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is
                    // unbound or has a pending update, and that value is passed on as "pos"
                    // unchanged.
                    int position = getAdapterPosition();
                    // This cast has no try around it, so a listener of any other type throws on
                    // tap.
                    FavCallback listener = (FavCallback) callback;
                    // The fragment's whole items list goes in as "mitems" and the adapter position as
                    // "pos" in one bundle. These keys have to match what ImageActivity reads.
                    Intent intent = new Intent(listener.fragment.getContext(), ImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("mitems", listener.fragment.items);
                    bundle.putInt("pos", position);
                    intent.putExtras(bundle);
                    listener.fragment.getActivity().startActivity(intent);
                }
            }
        });

        // Same hierarchy setup as the category tile: centred progress image, centre-cropped
        // picture and the connection-error drawable on failure.
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(PhotoApplication.getInstance().getResources());
        hierarchyBuilder.setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER);
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchyBuilder.setFailureImage(R.drawable.ic_connection_error);
        hierarchy = hierarchyBuilder.build();
    }

}
