/*
 * Appends one older page to the feed. Each snapshot child that is not in seenKeys, converts to
 * Item and has a non-empty image URL is added, newest first, after the rows already shown. The
 * listener stays attached, so a later change to the query's data runs this again, and seenKeys
 * keeps the keys already added out.
 */
package app.imagefeed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LoadMoreCallback implements ValueEventListener {

    public final ImageFeedFragment feed;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        try {
            feed.progressBar.setVisibility(View.GONE);
        } catch (Exception _e) {

        }

        ArrayList<Item> imgItems = new ArrayList<>();

        if (dataSnapshot != null) {
            if (dataSnapshot.getValue() != null) {
                try {
                    for (final DataSnapshot data : dataSnapshot.getChildren()) {
                        // Set for every child, skipped ones included, so after the loop it holds
                        // the highest key in the snapshot.
                        feed.lastKey = data.getKey();

                        if (feed.seenKeys.containsKey(feed.lastKey)) {
                            continue;
                        }

                        // Past 300 stored keys the map is emptied, so older keys are no longer
                        // caught as duplicates. Example: with 301 keys stored, the next new key
                        // clears the map and leaves it holding only that key.
                        if (feed.seenKeys.size() > 300) {
                            feed.seenKeys.clear();
                            feed.seenKeys = new HashMap<>();
                        }

                        // Recorded before conversion, so a row that fails to convert or has no
                        // image is still not offered again.
                        feed.seenKeys.put(feed.lastKey, feed.lastKey);

                        final Item modelItem;
                        try {
                            modelItem = data.getValue(Item.class);
                        } catch (Exception _e) {
                            // A row that does not convert is left out; the rest of the page is still appended.
                            continue;
                        }

                        modelItem.setKey(data.getKey());

                        if (modelItem.getImage_url() == null) {
                            continue;
                        } else if (TextUtils.isEmpty(modelItem.getImage_url())) {
                            continue;
                        }

                        // Children arrive in ascending key order; inserting each at index 0
                        // reverses them. Example: k21..k60 become k60..k21, the same newest-first
                        // order RefreshCallback builds.
                        imgItems.add(0, modelItem);

                    }

                    feed.adapter.getItemCount();

                    // The page goes after the current rows in one step, and the adapter is
                    // redrawn.
                    feed.items.addAll(imgItems);
                    feed.adapter.notifyDataSetChanged();
                    imgItems.clear();

                } catch (Exception _e) {

                }
            }
        }
    }

    public LoadMoreCallback(ImageFeedFragment feed) {
        this.feed = feed;
    }

    /**
     * Hides the progress bar only; loading is not changed here.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        Log.w(ImageFeedFragment.TAG, "getUser:onCancelled", error.toException());
        try {
            feed.progressBar.setVisibility(View.GONE);
        } catch (Exception _e) {

        }
    }
}
