/*
 * Fills the feed with the newest page after onRefresh. It empties the rows and seenKeys, records
 * each converted child's key in seenKeys, and inserts each child with a non-empty image URL at the
 * top, one adapter insert each. Finally it clears loading, even when the snapshot holds nothing.
 */
package app.imagefeed;

import android.text.TextUtils;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class RefreshCallback implements ValueEventListener {

    public final ImageFeedFragment feed;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        feed.swipeRefresh.setRefreshing(false);
        feed.swipeRefresh.setRefreshing(false);
        // The listener stays attached, so a later change delivers the page again: it replaces the
        // rows.
        feed.items.clear();
        feed.adapter.notifyDataSetChanged();

        try {
            Thread.sleep(100);
        } catch (Exception _e) {

        }

        // seenKeys then holds only the keys of this page, which LoadMoreCallback uses to skip the
        // bound row of the next page.
        feed.seenKeys.clear();

        if (dataSnapshot != null)
            if (dataSnapshot.getValue() != null) {
                try {
                    for (final DataSnapshot data : dataSnapshot.getChildren()) {

                        // onRefresh sets lastKey to null, and keys in one snapshot differ, so on
                        // the first delivery no child is skipped here.
                        if (feed.lastKey != null && feed.lastKey.equals(data.getKey())) {

                            continue;
                        }

                        final Item modelItem;
                        try {
                            modelItem = data.getValue(Item.class);
                        } catch (Exception _e) {
                            // A row that does not convert is left out; the rows after it still load.
                            continue;
                        }

                        feed.lastKey = data.getKey();

                        feed.seenKeys.put(feed.lastKey, feed.lastKey);

                        modelItem.setKey(data.getKey());

                        if (modelItem.getImage_url() == null) {
                            continue;
                        } else if (TextUtils.isEmpty(modelItem.getImage_url())) {
                            continue;
                        }

                        // Ascending children each placed at index 0 give newest first. Example:
                        // k61..k100 end with k100 at the top and k61 last, which loadMore then
                        // uses as its bound.
                        feed.adapter.items.add(0, modelItem);
                        feed.adapter.notifyItemRangeInserted(0, 1);
                    }
                } catch (Exception _e) {

                }
            }

        // Allows scroll paging again.
        feed.loading = false;
    }

    /**
     * Ends the pending refresh so paging is not blocked until the two-minute reset.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        feed.swipeRefresh.setRefreshing(false);
        feed.loading = false;
    }

    public RefreshCallback(ImageFeedFragment feed) {
        this.feed = feed;
    }
}
