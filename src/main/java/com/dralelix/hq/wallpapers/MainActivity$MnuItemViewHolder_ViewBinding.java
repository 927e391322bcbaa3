/*
 * Copies the menu_image and menu_title views out of the given row view into the holder by resource
 * id; a missing view, or one of the wrong type, throws, and unbind() has nothing to release.
 */
package com.dralelix.hq.wallpapers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity$MnuItemViewHolder_ViewBinding implements Unbinder {

	public MainActivity$MnuItemViewHolder_ViewBinding(MainActivity.MnuItemViewHolder holder, View view) {
		holder.menu_image = Utils.findRequiredViewAsType(view, R.id.menu_image, "field 'menu_image'", SimpleDraweeView.class);
		holder.menu_title = Utils.findRequiredViewAsType(view, R.id.menu_title, "field 'menu_title'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
