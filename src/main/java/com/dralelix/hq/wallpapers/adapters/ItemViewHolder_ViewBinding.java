/*
 * Looks up the ten views of a feed item tile and assigns them to ItemViewHolder's fields: the
 * image, its panels and card, the delete and renew icons, the actions row, the like counter and
 * the like and favourite buttons. Utils.findRequiredViewAsType throws if any id is missing from
 * the layout or the view has the wrong type, so the layout has to contain all ten. unbind does
 * nothing, so neither the stored target nor its fields are cleared.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class ItemViewHolder_ViewBinding implements Unbinder {
  public ItemViewHolder target;

  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    target.postImage = Utils.findRequiredViewAsType(
      source, R.id.postImage, "field 'postImage'", SimpleDraweeView.class
    );
    target.img_panel = Utils.findRequiredViewAsType(
      source, R.id.img_panel, "field 'img_panel'", ViewGroup.class
    );
    target.cardView = Utils.findRequiredViewAsType(
      source, R.id.cardview, "field 'cardView'", CardView.class
    );
    // The layout id delete goes to delete_img, and renew goes to renew_img just below, so the
    // field names differ from the ids.
    target.delete_img = Utils.findRequiredViewAsType(
      source, R.id.delete, "field 'delete_img'", ImageView.class
    );
    target.renew_img = Utils.findRequiredViewAsType(
      source, R.id.renew, "field 'renew_img'", ImageView.class
    );
    target.actions_layout = Utils.findRequiredViewAsType(
      source, R.id.actions_layout, "field 'actions_layout'", LinearLayout.class
    );
    // The like count, like button and favourite button are looked up the same way, so a layout
    // without any of them fails here.
    target.likes_tv = Utils.findRequiredViewAsType(source, R.id.likes_tv, "field 'likes_tv'", TextView.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", ImageView.class);
    target.btn_fav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'btn_fav'", ImageView.class);
    target.img_panel1 = Utils.findRequiredViewAsType(
      source, R.id.img_panel1, "field 'img_panel1'", FrameLayout.class
    );
  }

  @Override
  public void unbind() {
  }
}
