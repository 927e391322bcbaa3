/*
 * Callback contract for RecyclerView item animations: implementers are told when a holder's
 * animation starts and ends, optionally with its ItemHolderInfo.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

public interface AnimationListener {
	void onStartAnimation(RecyclerView.ViewHolder holder);
	void onStartAnimationWithInfo(RecyclerView.ViewHolder holder, ItemHolderInfo info);
	void onEndAnimation(RecyclerView.ViewHolder holder);
	void onEndAnimationWithInfo(RecyclerView.ViewHolder holder, ItemHolderInfo info);
}
