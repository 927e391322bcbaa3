/*
 * Assigns FilterDialogFragment's GPUImage preview view, seek bar and Save and Cancel buttons from
 * the inflated dialog layout, checking each view's type. ButterKnife.bind in
 * FilterDialogFragment.onCreateDialog creates it, and findRequiredViewAsType throws naming the
 * field when an id is missing.
 */
package com.dralelix.hq.wallpapers.design.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.dralelix.hq.wallpapers.R;

import butterknife.internal.Utils;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterDialogFragment_ViewBinding implements Unbinder {
    public FilterDialogFragment_ViewBinding(FilterDialogFragment target, View source) {
        target.mGPUImageView = Utils.findRequiredViewAsType(source, R.id.gpuimage, "field 'mGPUImageView'", GPUImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.button_save = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'button_save'", Button.class);
        target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", Button.class);
    }

  @Override
  public void unbind() {
  }
}
