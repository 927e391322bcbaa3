/*
 * Runs when the Swing click animation ends: it reports the tap to the item listener with the
 * holder's current item, adapter position and view, then restores the card color that the tap
 * handler made transparent.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

import app.util.ThemeColors;

public class SwingAnimationCallback implements YoYo.AnimatorCallback {
		public final ImageClickListener click;
		
		public SwingAnimationCallback(ImageClickListener click) {
			this.click = click;
		}
		
		@Override
		public void call(Animator animator) {
		click.listener.onItemClick(click.holder.item, click.holder.getAdapterPosition(), click.holder.itemView);
		try{
		click.holder.cardView.setCardBackgroundColor(ThemeColors.cardColor.getColor());
 		}catch (Exception ignored){}

		}
}
