package com.dralelix.hq.wallpapers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity$MnuItemViewHolder_ViewBinding implements Unbinder {

	public MainActivity$MnuItemViewHolder_ViewBinding(MainActivity.MnuItemViewHolder holder, View view) {
		holder.menu_image = g2.a_2.a(view, R.id.menu_image, "field 'menu_image'", SimpleDraweeView.class);
		holder.menu_title = g2.a_2.a(view, R.id.menu_title, "field 'menu_title'", TextView.class);
	}

}
