/*
 * Gives the filter dialog's callback the PhotoEditActivity, and FilterThread reaches the activity
 * through its activity field.
 */
package com.dralelix.hq.wallpapers;

import com.dralelix.hq.wallpapers.design.dialogs.FilterDialogFragment;

public class PhotoEditFilterListener implements FilterDialogFragment.FilterCallback {
   public final PhotoEditActivity activity;

   public PhotoEditFilterListener(PhotoEditActivity activity) {
      this.activity = activity;
   }
}
