/*
 * Assigns QuickBottomDialog's SimpleDraweeView preview and its five action TextViews by id from
 * the inflated sheet, checking each type. ButterKnife.bind in QuickBottomDialog.onCreateDialog
 * creates this class; findRequiredViewAsType throws with the quoted field name when an id is
 * absent or the view has another type.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class QuickBottomDialog_ViewBinding implements Unbinder {
    public QuickBottomDialog_ViewBinding(QuickBottomDialog target, View source) {
        target.avatar_d = Utils.findRequiredViewAsType(source, R.id.avatar_d, "field 'avatar_d'", SimpleDraweeView.class);
        target.txt_save_wallpaper = Utils.findRequiredViewAsType(source, R.id.txt_save_wallpaper, "field 'txt_save_wallpaper'", TextView.class);
        target.txt_save = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txt_save'", TextView.class);
        target.txt_share = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txt_share'", TextView.class);
        target.txt_fav = Utils.findRequiredViewAsType(source, R.id.txt_fav, "field 'txt_fav'", TextView.class);
        target.txt_show = Utils.findRequiredViewAsType(source, R.id.txt_show, "field 'txt_show'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
