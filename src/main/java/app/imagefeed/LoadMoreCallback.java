package app.imagefeed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.ArrayList;
import java.util.HashMap;

import app.database.v_2;

/**
 * Appends a following page to the end of the feed. Rows already in seenKeys are dropped.
 */
public class LoadMoreCallback implements v_2 {

    public final ImageFeedFragment feed;

    @Override
    public void b(n7.a_2 dataSnapshot) {

        try {
            feed.progressBar.setVisibility(View.GONE);
        } catch (Exception _e) {

        }

        ArrayList<Item> imgItems = new ArrayList<>();

        if (dataSnapshot != null) {
            if (dataSnapshot.d() != null) {
                try {
                    for (final n7.a_2 data : dataSnapshot.b()) {
                        // Set for every row, skipped ones included, so afterwards it holds the
                        // page's last key.
                        feed.lastKey = data.c();

                        if (feed.seenKeys.containsKey(feed.lastKey)) {
                            continue;
                        }

                        // Past 300 entries the map is emptied, so keys seen before that can be
                        // added again.
                        if (feed.seenKeys.size() > 300) {
                            feed.seenKeys.clear();
                            feed.seenKeys = new HashMap<>();
                        }

                        feed.seenKeys.put(feed.lastKey, feed.lastKey);

                        final Item modelItem = w7.a_2.b(data.a.t.getValue(), Item.class);

                        modelItem.setKey(data.c());

                        if (modelItem.getImage_url() == null) {
                            continue;
                        } else if (TextUtils.isEmpty(modelItem.getImage_url())) {
                            continue;
                        }

                        // Inserting at 0 reverses the page before it is appended to the feed.
                        imgItems.add(0, modelItem);

                    }

                    feed.adapter.getItemCount();

                    feed.items.addAll(imgItems);
                    feed.adapter.mObservable.b();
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
     * Only hides the progress bar. loading and the list stay as they are.
     */
    @Override
    public void a(n7.b_2 error) {
        Log.w(ImageFeedFragment.TAG, "getUser:onCancelled", error.c());
        try {
            feed.progressBar.setVisibility(View.GONE);
        } catch (Exception _e) {

        }
    }
}
