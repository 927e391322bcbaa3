/*
 * Runnable that starts a refresh only when the favorites fragment has no items. It turns on the
 * swipe-refresh spinner, then calls the fragment's onRefresh.
 */
package app.listeners;

import com.dralelix.hq.wallpapers.FavActivityFragment;

public class FavRefreshTask implements Runnable {
    public final FavActivityFragment fragment;

    public FavRefreshTask(FavActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.items.isEmpty()) {
            fragment.swipeRefresh.setRefreshing(true);
            fragment.onRefresh();
        }
    }
}
