/*
 * Handles taps on a wallpaper image by ignoring taps while an earlier one is animating and playing
 * a short random bounce on the image. The animation's end callback, not this method, reports the
 * click to the item listener, so the report waits for the animation to finish.
 */
package com.dralelix.hq.wallpapers.adapters;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;

import app.callbacks.ItemClickListener;

public class ImageClickListener implements View.OnClickListener {
		public final ItemViewHolder holder;
		public final ItemClickListener listener;
		
		public ImageClickListener(ItemViewHolder holder, ItemClickListener listener) {
			this.holder = holder;
			this.listener = listener;
		}
		
		@Override
		public void onClick(final View view) {

		// The flag is set before anything else, so a second tap that arrives during the bounce
		// returns here.
		if( holder.animating )return;
		holder.animating = true;
		Handler handler = new Handler();
		// The reset fires at 400 ms, after the 300 ms animation, so repeat taps stay ignored until
		// the bounce has had time to end.
		handler.postDelayed(new ClickResetRunnable(this), 400);
 		try{
		holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
 		}catch (Exception ignored){}
		// Values 0 to 3 pick Tada and 4 to 9 pick Swing, so Tada plays on about four taps in ten.
		int typeAnim = new Random().nextInt(10);
		try{
		if(typeAnim < 4){
		YoYo.with(Techniques.Tada).duration(300).onEnd(new TadaAnimationCallback(this)).playOn(holder.postImage);
		}else{
		YoYo.with(Techniques.Swing).duration(300).onEnd(new SwingAnimationCallback(this)).playOn(holder.postImage);
		}
		}catch (Exception ignored){}
		}
}
