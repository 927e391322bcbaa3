package com.dralelix.hq.wallpapers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

import binding.ViewFinder;

/**
 * Fills the five view fields of FavViewHolder from the row by id. Each found view is cast to the
 * listed class, so img_panel1 has to be a FrameLayout and delete an ImageView.
 */
public class FavViewHolder_ViewBinding implements Unbinder {

  public FavViewHolder_ViewBinding(FavViewHolder target, View source) {
    target.postImage = ViewFinder.findViewAsType(
      source, R.id.postImage, "field 'postImage'", SimpleDraweeView.class
    );
    target.img_panel = ViewFinder.findViewAsType(
      source, R.id.img_panel, "field 'img_panel'", ViewGroup.class
    );
    target.cardView = ViewFinder.findViewAsType(
      source, R.id.cardview, "field 'cardView'", CardView.class
    );
    target.delete = ViewFinder.findViewAsType(
      source, R.id.delete, "field 'delete'", ImageView.class
    );
    target.img_panel1 = ViewFinder.findViewAsType(
      source, R.id.img_panel1, "field 'img_panel1'", FrameLayout.class
    );
  }

}
