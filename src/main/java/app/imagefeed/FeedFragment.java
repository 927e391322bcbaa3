/*
 * Loads a feed tab from Firebase Realtime Database in pages: ordered() builds the query for the
 * tab's filter and sort, onRefresh reads the last 40 entries, and the scroll listener calls
 * loadNextPage for earlier ones. load() registers a single-value listener and keeps it in
 * pageListener, so cancelLoading or a newer load turns an older reply into a no-op. The items,
 * seenKeys, adapter, loading and query fields come from ImageFeedFragment and are shared with its
 * callbacks.
 */
package app.imagefeed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.models.firebase.Item;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.callbacks.AdapterCallback;
import app.feed.EndlessScrollListener;
import app.util.MessageHost;
import app.util.ToastUtil;

/**
 * A tab of the main screen: the group feed's paged grid over all items ("0") or one category's,
 * newest first or, with sortByLikes, most liked first. Taps open the viewer as the group feed does.
 * Each page is read once; a page that arrives after cancelLoading() is dropped.
 */
public class FeedFragment extends ImageFeedFragment {
    /** "0" for all items, else the id of a category. */
    public String filter = "0";
    public Boolean sortByLikes = Boolean.FALSE;

    /** The items of the current filter in the tab's order (ascending, so pages are read from the end). */
    private Query ordered() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // A null filter is treated like "0".
        ref = filter == null || "0".equals(filter) ? ref.child("items") : ref.child("group-items").child(filter);
        return Boolean.TRUE.equals(sortByLikes) ? ref.orderByChild("likes_count") : ref.orderByKey();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A like or unlike already counted on the card's item: its row is bound again to show it.
        adapter.callback = new AdapterCallback() {
            @Override
            public void likedUnliked(Item item, int position) {
                adapter.notifyItemChanged(position);
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The group feed's scroll listener pages group-items; this feed pages its own query.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, null, null) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // loading stays true while a page is pending, so further scroll triggers are
                // ignored until its reply or cancellation.
                if (!loading) {
                    loadNextPage();
                }
            }
        });
    }

    /** Reloads the first page (40 rows). */
    @Override
    public void onRefresh() {
        // Dropped first so a pending older page cannot append to the list about to be reloaded.
        cancelLoading();
        if (!MessageHost.isOnline()) {
            swipeRefresh.setRefreshing(false);
            ToastUtil.normal(getContext(), getString(R.string.set_bad_conn)).show();
        }
        clear();
        lastKey = null;
        // Reset because loadNextPage reads pageSize for every later page.
        pageSize = 40;
        load(ordered().limitToLast(pageSize), new RefreshCallback(this));
    }

    /** Asks for the 41 rows up to the last shown item; LoadMoreCallback drops the ones already shown. */
    private void loadNextPage() {
        Item last = null;
        // Walks back from the end past trailing non-Item rows; with no Item in the list there is
        // no anchor and nothing is loaded.
        for (int i = items.size() - 1; i >= 0 && last == null; i--) {
            if (items.get(i) instanceof Item) {
                last = (Item) items.get(i);
            }
        }
        if (last == null) {
            return;
        }
        // By likes, the key breaks ties between equal counts, so the page ends exactly at the last
        // shown item and not at every item sharing its count.
        Query page = Boolean.TRUE.equals(sortByLikes)
                ? ordered().endAt(last.getLikes_count(), last.getKey())
                : ordered().endAt(last.getKey());
        progressBar.setVisibility(View.VISIBLE);
        // One extra row because endAt includes the anchor item itself.
        load(page.limitToLast(pageSize + 1), new LoadMoreCallback(this));
    }

    /** Stops waiting for the page asked for last. */
    public void cancelLoading() {
        if (query != null && pageListener != null) {
            // Removing the listener keeps an unanswered single-value read from calling back.
            query.removeEventListener(pageListener);
        }
        pageListener = null;
        loading = false;
    }

    /** Empties the list and, once the views exist, reloads it shortly after. */
    public void scheduleRefresh() {
        if (items == null) {
            return;
        }
        clear();
        if (swipeRefresh != null) {
            // Runs RefreshRunnable after 200 ms; while swipeRefresh is still null, only the clear
            // happens.
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }
    }

    private void clear() {
        int count = items.size();
        items.clear();
        seenKeys.clear();
        // The count is taken before clearing so the removal notification covers every former row.
        adapter.notifyItemRangeRemoved(0, count);
    }

    private void load(Query next, final ValueEventListener callback) {
        loading = true;
        query = next;
        pageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The identity check ignores replies from a listener that cancelLoading or a later
                // load has replaced.
                if (pageListener == this) {
                    pageListener = null;
                    callback.onDataChange(snapshot);
                    // Cleared only after the callback, so the fragment counts as loading for the
                    // whole time the page is applied.
                    loading = false;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (pageListener == this) {
                    pageListener = null;
                    callback.onCancelled(error);
                    loading = false;
                }
            }
        };
        query.addListenerForSingleValueEvent(pageListener);
    }
}
