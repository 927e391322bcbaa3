/*
 * Assigns ShareDialog's email, Facebook, other and no-thanks buttons by id from the inflated
 * dialog layout, checking each is a Button. ButterKnife.bind in ShareDialog.onCreateDialog creates
 * this class, and findRequiredViewAsType throws naming the field when an id cannot be found or has
 * another type.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class ShareDialog_ViewBinding implements Unbinder {
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        target.fragment_share_email_button = Utils.findRequiredViewAsType(source, R.id.fragment_share_email_button, "field 'fragment_share_email_button'", Button.class);
        target.fragment_share_facebook_button = Utils.findRequiredViewAsType(source, R.id.fragment_share_facebook_button, "field 'fragment_share_facebook_button'", Button.class);
        target.fragment_share_other_button = Utils.findRequiredViewAsType(source, R.id.fragment_share_other_button, "field 'fragment_share_other_button'", Button.class);
        target.fragment_share_no_thanks_button = Utils.findRequiredViewAsType(source, R.id.fragment_share_no_thanks_button, "field 'fragment_share_no_thanks_button'", Button.class);
    }

  @Override
  public void unbind() {
  }
}
