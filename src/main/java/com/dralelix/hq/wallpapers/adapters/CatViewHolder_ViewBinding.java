/*
 * Looks up the four views of a category tile by id and stores them in the holder's fields.
 * Utils.findRequiredViewAsType throws if an id is absent from the layout or the view has another
 * type.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class CatViewHolder_ViewBinding implements Unbinder {

  public CatViewHolder_ViewBinding(CatViewHolder target, View source) {
    target.postImage = Utils.findRequiredViewAsType(
      source, R.id.postImage, "field 'postImage'", SimpleDraweeView.class
    );
    target.img_panel = Utils.findRequiredViewAsType(
      source, R.id.img_panel, "field 'img_panel'", ViewGroup.class
    );
    target.cat_text = Utils.findRequiredViewAsType(
      source, R.id.cat_text, "field 'cat_text'", TextView.class
    );
    target.cardView = Utils.findRequiredViewAsType(
      source, R.id.cardview, "field 'cardView'", CardView.class
    );
  }

  /**
   * Clears nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
