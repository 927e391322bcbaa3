/*
 * Clears the holder's animating flag when run, so the image accepts taps again after the click
 * delay.
 */
package com.dralelix.hq.wallpapers.adapters;

public class ClickResetRunnable implements Runnable {
		public final ImageClickListener click;
		
		public ClickResetRunnable(ImageClickListener click) {
			this.click = click;
		}
		
		@Override
		public void run() {
		click.holder.animating = false;

		}
}
