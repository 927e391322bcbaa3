/*
 * Assigns ColorDialog's four seek bars and Accept button by looking up each id in the inflated
 * sheet and checking its type; ButterKnife.bind in ColorDialog.onCreateDialog creates this class.
 * findRequiredViewAsType throws when an id is absent or of another type, and the message names the
 * field given as the string.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

public class ColorDialog_ViewBinding implements Unbinder {
    /**
     * The order of the lookups follows no rule; each assignment stands alone.
     */
    public ColorDialog_ViewBinding(ColorDialog target, View source) {
        target.mRedSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBarRedScale, "field 'mRedSeekbar'", SeekBar.class);
        target.mGreenSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBarGreenScale, "field 'mGreenSeekbar'", SeekBar.class);
        target.mBlueSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBarBlueScale, "field 'mBlueSeekbar'", SeekBar.class);
        target.accept_but = Utils.findRequiredViewAsType(source, R.id.accept_but, "field 'accept_but'", Button.class);
        target.mAlphaSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaScale, "field 'mAlphaSeekbar'", SeekBar.class);
    }

  @Override
  public void unbind() {
  }
}
