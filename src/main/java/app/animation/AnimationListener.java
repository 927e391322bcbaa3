package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import l0.c0_2;

/**
 * Start and end callbacks, each with a variant that also receives info.
 */
public interface AnimationListener {
	void onStartAnimation(RecyclerView.z_2 i);
	void onStartAnimationWithInfo(RecyclerView.z_2 i, c0_2 info);
	void onEndAnimation(RecyclerView.z_2 i);
	void onEndAnimationWithInfo(RecyclerView.z_2 i, c0_2 info);
}
