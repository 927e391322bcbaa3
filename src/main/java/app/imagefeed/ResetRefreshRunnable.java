/*
 * Timeout posted by onRefresh: if loading is still set when it runs, it clears the flag and the
 * spinner so scroll paging works again; otherwise it does nothing.
 */
package app.imagefeed;

public class ResetRefreshRunnable implements Runnable{
    public final ImageFeedFragment feed;

    public ResetRefreshRunnable(ImageFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        try {
            if (feed.loading) {
                feed.loading = false;
                feed.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception _e) {

        }
    }
}
