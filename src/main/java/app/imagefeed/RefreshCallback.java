package app.imagefeed;

import android.text.TextUtils;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import app.database.v_2;

/**
 * Fills the feed from the first page. Each Item is inserted at index 0, so the list ends in
 * reverse snapshot order.
 */
public class RefreshCallback implements v_2 {

    public final ImageFeedFragment feed;

    @Override
    public void b(n7.a_2 dataSnapshot) {
        feed.swipeRefresh.setRefreshing(false);
        feed.swipeRefresh.setRefreshing(false);
        feed.adapter.mObservable.b();

        try {
            Thread.sleep(100);
        } catch (Exception _e) {

        }

        feed.seenKeys.clear();

        if (dataSnapshot != null)
            if (dataSnapshot.d() != null) {
                try {
                    for (final n7.a_2 data : dataSnapshot.b()) {

                        // Skips a row whose key equals the previous row's key. lastKey is null at
                        // the start of a refresh.
                        if (feed.lastKey != null && feed.lastKey.equals(data.c())) {

                            continue;
                        }

                        final Item modelItem = w7.a_2.b(data.a.t.getValue(), Item.class);

                        // The key is recorded before the image check, so rows without image_url
                        // still count as seen.
                        feed.lastKey = data.c();

                        feed.seenKeys.put(feed.lastKey, feed.lastKey);

                        modelItem.setKey(data.c());

                        if (modelItem.getImage_url() == null) {
                            continue;
                        } else if (TextUtils.isEmpty(modelItem.getImage_url())) {
                            continue;
                        }

                        feed.adapter.items.add(0, modelItem);
                        feed.adapter.mObservable.d(0, 1);
                    }
                } catch (Exception _e) {

                }
            }

        // Cleared on success and on error alike, so onLoadMore can run again.
        feed.loading = false;
    }

    @Override
    public void a(n7.b_2 error) {
        feed.loading = false;
    }

    public RefreshCallback(ImageFeedFragment feed) {
        this.feed = feed;
    }
}
