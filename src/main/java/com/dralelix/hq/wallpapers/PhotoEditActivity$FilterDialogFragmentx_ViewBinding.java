/*
 * Binds four views of the filter dialog fragment's layout to its fields by id, in the Butter Knife
 * style. Each lookup is required: a missing view, or one of another type, throws with the quoted
 * field description in the message. unbind() clears nothing, so the fields keep their views.
 */
package com.dralelix.hq.wallpapers;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoEditActivity$FilterDialogFragmentx_ViewBinding implements Unbinder {

   public PhotoEditActivity$FilterDialogFragmentx_ViewBinding(PhotoEditActivity.FilterDialogFragmentx fragmentx, View view) {
      fragmentx.mGPUImageView = Utils.findRequiredViewAsType(view, R.id.gpuimage, "field 'mGPUImageView'", GPUImageView.class);
      fragmentx.seekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'seekBar'", SeekBar.class);
      fragmentx.button_save = Utils.findRequiredViewAsType(view, R.id.button_save, "field 'button_save'", Button.class);
      fragmentx.button_cancel = Utils.findRequiredViewAsType(view, R.id.button_cancel, "field 'button_cancel'", Button.class);
   }

   public void unbind() {
   }
}
