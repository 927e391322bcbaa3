/*
 * Looks up the five views of a favourites tile by id and assigns them to the holder's fields,
 * including the delete button and the outer frame that forwards taps. Utils.findRequiredViewAsType
 * throws when an id is missing from the layout or the view has an unexpected type.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class FavViewHolder_ViewBinding implements Unbinder {

  public FavViewHolder_ViewBinding(FavViewHolder target, View source) {
    target.postImage = Utils.findRequiredViewAsType(
      source, R.id.postImage, "field 'postImage'", SimpleDraweeView.class
    );
    target.img_panel = Utils.findRequiredViewAsType(
      source, R.id.img_panel, "field 'img_panel'", ViewGroup.class
    );
    target.cardView = Utils.findRequiredViewAsType(
      source, R.id.cardview, "field 'cardView'", CardView.class
    );
    target.delete = Utils.findRequiredViewAsType(
      source, R.id.delete, "field 'delete'", ImageView.class
    );
    target.img_panel1 = Utils.findRequiredViewAsType(
      source, R.id.img_panel1, "field 'img_panel1'", FrameLayout.class
    );
  }

  /**
   * Does nothing, so the holder's fields keep their view references afterwards.
   */
  @Override
  public void unbind() {
  }
}
