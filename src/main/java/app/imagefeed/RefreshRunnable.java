/*
 * Posted with a delay; it shows the spinner and refreshes only when the feed has no rows, so a
 * repeated post does nothing once rows exist.
 */
package app.imagefeed;

public class RefreshRunnable implements Runnable{
    public final ImageFeedFragment feed;

    @Override
    public void run() {
        if (feed.items.isEmpty()) {
            feed.swipeRefresh.setRefreshing(true);
            feed.onRefresh();
        }
    }

    public RefreshRunnable(ImageFeedFragment feed) {
        this.feed = feed;
    }
}
