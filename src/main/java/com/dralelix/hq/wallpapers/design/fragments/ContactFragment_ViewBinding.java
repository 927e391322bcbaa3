/*
 * Fills the fragment's three view fields from the inflated layout by id. ButterKnife's lookup
 * throws when a view is missing or has another type.
 */
package com.dralelix.hq.wallpapers.design.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class ContactFragment_ViewBinding implements Unbinder {
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", EditText.class);
    target.msg_txt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msg_txt'", EditText.class);
    target.button_action = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'button_action'", Button.class);
  }

  /**
   * Leaves the fields pointing at the old views until the next bind overwrites them.
   */
  @Override
  public void unbind() {
  }
}
