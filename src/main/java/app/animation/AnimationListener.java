package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

/**
 * Start and end callbacks, each with a variant that also receives info.
 */
public interface AnimationListener {
	void onStartAnimation(RecyclerView.ViewHolder i);
	void onStartAnimationWithInfo(RecyclerView.ViewHolder i, ItemHolderInfo info);
	void onEndAnimation(RecyclerView.ViewHolder i);
	void onEndAnimationWithInfo(RecyclerView.ViewHolder i, ItemHolderInfo info);
}
