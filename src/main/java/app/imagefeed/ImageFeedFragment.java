/*
 * Shows a grid of image items for one group, read from the Firebase Realtime Database node
 * "group-items/<group id>", where the group comes from the "mitem" argument. onRefresh replaces
 * the rows with the newest 40 keys through RefreshCallback. While scrolling, loadMore asks for 41
 * keys ending at the last shown item and appends them through LoadMoreCallback. A single page
 * listener is kept: each new query first removes pageListener from the previous query, then
 * attaches a new one. items, seenKeys, lastKey and loading are shared with both callbacks, and
 * loading blocks scroll paging until RefreshCallback or, after two minutes, ResetRefreshRunnable
 * clears it.
 */
package app.imagefeed;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralelix.hq.wallpapers.ImageActivity;
import com.dralelix.hq.wallpapers.MainActivity;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.adapters.GridAutofitLayoutManager;
import com.dralelix.hq.wallpapers.adapters.RecyclerViewEmptySupport;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import app.feed.EndlessScrollListener;
import app.feed.FeedAdapter;
import app.callbacks.ItemClickListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import startup.AppInit;
import app.util.MessageHost;
import app.util.ToastUtil;

public class ImageFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ImageFeedFragment.class.getName();

    public View rootView;
    /**
     * Backing list handed to FeedAdapter in onCreate; the callbacks add to it, it may hold
     * non-Item rows, and onDestroy sets it to null.
     */
    public ArrayList<Object> items;
    public FeedAdapter adapter;
    public RecyclerViewEmptySupport recyclerView;
    public GridAutofitLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to 40 by onRefresh; loadMore uses a fixed limit of 41 instead.
     */
    public int pageSize = 0;
    /**
     * Key of the last snapshot child handled; onRefresh sets it to null, and loadMore overwrites
     * it with the last shown item's key to use as the endAt bound.
     */
    public String lastKey = "";
    /**
     * True from onRefresh until RefreshCallback answers or ResetRefreshRunnable runs; onLoadMore
     * requests no page while it is set.
     */
    public boolean loading = false;

    /**
     * The query pageListener is attached to; both are replaced together so the old listener can be
     * removed from the query it was added to.
     */
    public Query query;
    public ValueEventListener pageListener;
    public DatabaseReference itemsRef;
    /**
     * Keys already placed in the feed; endAt is inclusive, so each older page returns the bound
     * key again and LoadMoreCallback skips it through this map.
     */
    public HashMap<String, Object> seenKeys = new HashMap<>();
    public ProgressBar progressBar;
    /**
     * Group whose items are listed; its id selects the child of "group-items", and it is read from
     * the "mitem" argument in onCreateView.
     */
    public Item groupItem;

    /**
     * Clears the rows and asks for the newest pageSize keys of the group; the rows are filled
     * later by RefreshCallback. Runs on swipe and from RefreshRunnable.
     */
    @Override
    public void onRefresh() {

        try {
            progressBar.setVisibility(View.GONE);
        } catch (Exception _e) {
        }

        // Offline only stops the spinner and shows a toast; the query below is still built and
        // attached.
        if (!MessageHost.isOnline()) {
            swipeRefresh.setRefreshing(false);
            ToastUtil.normal(getContext(), getResources().getString(R.string.set_bad_conn)).show();
        }

        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        // Counted before clearing so the adapter can be told how many rows were removed.
        int itemsCount = items.size();

        items.clear();
        seenKeys.clear();
        itemsRef = FirebaseDatabase.getInstance().getReference().child("group-items").child(groupItem.getId());

        this.pageSize = 40;
        // With lastKey null, RefreshCallback skips no child on its first delivery.
        lastKey = null;

        // Kept because pageListener is registered on this query, not on the one built next.
        Query oldQuery = query;
        // orderByKey with limitToLast(40) selects the 40 highest keys; the snapshot lists them in
        // ascending key order.
        query = itemsRef.orderByKey().limitToLast(this.pageSize);

        try {
            // keepSynced asks the Firebase client to keep this query's data synced locally.
            query.keepSynced(true);
        } catch (Exception _e) {

        }

        // Blocks onLoadMore until this refresh is answered or times out.
        loading = true;

        // pageListener is null only before the first page request. It is registered on the
        // previous query.
        if (pageListener != null) {
            try {
                oldQuery.removeEventListener(pageListener);
            } catch (Exception _e) {

            }
        }

        items.clear();

        try {
            adapter.notifyItemRangeRemoved(0, itemsCount);
        } catch (Exception _e) {

        }

        // Only the refresh callback answers the new query.
        pageListener = new RefreshCallback(this);

        query.addValueEventListener(pageListener);

        // After 120000 ms, two minutes, ResetRefreshRunnable clears loading and the spinner if no
        // answer arrived.
        new Handler().postDelayed(new ResetRefreshRunnable(this), 120000);

    }

    /**
     * Adds endless-scroll paging; recyclerView and layoutManager come from onCreateView, which
     * runs before this.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            // The collections built here are not used further.
            HashSet<String> firstSet = new HashSet<>();
            new Bundle();
            HashMap<String, Object> map = new HashMap<>();
            HashSet<String> idSet = new HashSet<>();
            new Bundle();
            HashSet<String> secondSet = new HashSet<>();
            new ArrayList<String>();
            idSet.add("B3EEABB8EE11C2BE770B684D95219ECB");
            Collections.unmodifiableSet(firstSet);
            Collections.unmodifiableMap(map);
            Collections.unmodifiableSet(idSet);
            Collections.unmodifiableSet(secondSet);

        } catch (Exception _e) {
        }

        // On each load request the progress bar is shown; when no refresh is pending, loadMore is
        // posted on the main thread 200 ms later.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, null, null) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                try {
                    progressBar.setVisibility(View.VISIBLE);
                    Thread.sleep(100);
                } catch (Exception _e) {
                }

                if (!MessageHost.isOnline()) {
                    ToastUtil.normal(getActivity(), getResources().getString(R.string.set_bad_conn)).show();

                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }

                // While a refresh is pending no page is requested.
                if (!loading) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any exception while building the query only hides the progress
                                // bar.
                                loadMore(ImageFeedFragment.this);
                            } catch (Exception e) {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                } catch (Exception _e) {
                                }
                            }
                        }
                    }, 200);
                }

            }
        });
    }

    /**
     * Requests the page of keys up to and including the last shown item and attaches
     * LoadMoreCallback to append it. Example: after a refresh shows k100 down to k61, the bound is
     * k61, the query returns k21..k61, k61 is already in seenKeys, and 40 older rows are appended.
     */
    public static void loadMore(final ImageFeedFragment feed) {
        feed.itemsRef = FirebaseDatabase.getInstance().getReference().child("group-items").child(feed.groupItem.getId());
        String lastItemKey = null;

        synchronized (feed) {
            try {
                // With an empty list lastItemKey stays null.
                if (feed.items.size() > 0) {
                    // The last row may not be an Item; then the row before it is used.
                    lastItemKey = feed.items.get(feed.items.size() - 1) instanceof Item
                            ? ((Item) feed.items.get(feed.items.size() - 1)).getKey()
                            : ((Item) feed.items.get(feed.items.size() - 2)).getKey();
                }
            } catch (Exception _e) {
                // A failed lookup, such as when neither of the last two rows is an Item, falls
                // back to the bound "-1".
                lastItemKey = "-1";
            }
        }

        feed.lastKey = lastItemKey;

        Query oldQuery = feed.query;
        // 41 is 40 new rows plus the bound key itself, because endAt includes it.
        feed.query = feed.itemsRef.orderByKey().limitToLast(41).endAt(feed.lastKey);

        try {
            feed.query.keepSynced(true);
        } catch (Exception _e) {

        }

        // Same swap as in onRefresh: the previous listener, refresh or load-more, stops receiving
        // changes from its query.
        if (feed.pageListener != null) {
            try {
                oldQuery.removeEventListener(feed.pageListener);
            } catch (Exception _e) {

            }
        }

        feed.pageListener = new LoadMoreCallback(feed);

        feed.query.addValueEventListener(feed.pageListener);
    }

    /**
     * Builds the list and adapter once per instance, since the instance is retained across
     * configuration changes.
     */
    @SuppressWarnings("all")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance, with items, survives configuration changes. onDestroyView drops rootView,
        // so onCreateView builds the views again under the new activity.
        setRetainInstance(true);

        items = new ArrayList<>();

        adapter = new FeedAdapter(getContext(), items, Boolean.FALSE, null);
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(Item item, int position, View view) {

                /** Interstitial ad: the click ends here when one was shown */
                try {

                    if (MainActivity.getInstance().adLoaded && MainActivity.getInstance().showInterstitial()) {
                        return;
                    }
                    // Any exception from the ad code is ignored and the image screen still opens.
                    MainActivity.getInstance().checkAdSchedule();

                } catch (Exception _e) {
                }

                // The new screen scales up from a rectangle at the center of this fragment's view,
                // sized like the view.
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeScaleUpAnimation(getView(),
                                getView().getWidth() / 2, getView().getHeight() / 2,
                                getView().getWidth(),
                                getView().getHeight());

                Intent intent = new Intent(getActivity(), ImageActivity.class);

                Bundle bundle = new Bundle();

                // Items for ImageActivity, passed as "mitems" with the start index "pos"; at most
                // 100 rows are copied.
                ArrayList<Item> imgItems = new ArrayList<>();
                int count = 0;

                // Under 100 rows every Item row is passed, and position is recounted over Item
                // rows only, so non-Item rows before the tap do not shift the index.
                if (items.size() < 100) {
                    for (final Object model : new ArrayList<Object>(items)) {
                        if (model instanceof Item) {
                            if (((Item) model).getKey() == item.getKey()) {
                                position = count;
                            }
                            imgItems.add((Item) model);
                            count++;
                        }
                    }

                    bundle.putParcelableArrayList("mitems", imgItems);
                    bundle.putInt("pos", position);
                } else {
                    // From 100 rows up, a window starting at the tapped row is passed with pos 0.
                    // Example: with 250 rows, a tap at 200 passes rows 200..249, and a tap at 10
                    // passes rows 10..109; non-Item rows in the window are dropped.
                    if (items.size() - position <= 100) {
                        for (final Object model : new ArrayList<Object>(items.subList(position, items.size()))) {
                            if (model instanceof Item) {
                                imgItems.add((Item) model);
                            }
                        }

                        bundle.putParcelableArrayList("mitems", new ArrayList<Item>(imgItems));
                        bundle.putInt("pos", 0);

                    } else if (items.size() - position > 100) {
                        for (final Object model : new ArrayList<Object>(items.subList(position, position + 100))) {
                            if (model instanceof Item) {
                                imgItems.add((Item) model);
                            }
                        }

                        bundle.putParcelableArrayList("mitems", new ArrayList<Item>(imgItems));
                        bundle.putInt("pos", 0);
                    }
                }

                intent.putExtras(bundle);

                // The transition options are used only from API 21 up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                } else {
                    getActivity().startActivity(intent);
                }

            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are built once per view lifetime; onDestroyView clears rootView.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_images, container, false);

            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
            try {
                swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.black_overlay));
            } catch (Exception e) {
            }
            swipeRefresh.setColorSchemeResources(R.color.colorMainLight,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            recyclerView = rootView.findViewById(R.id.rvItems);

            recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view));

            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.rvfab);

            progressBar = (ProgressBar) rootView.findViewById(R.id.feed_item_list_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorMainLight), PorterDuff.Mode.MULTIPLY);

            // Runs once per view lifetime, after the views are found.
            AppInit.init();
        }

        // Fallback column width in pixels when the display cannot be read.
        int imgWidth = 260;

        try {
            DisplayMetrics dm = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = Resources.getSystem().getDisplayMetrics().heightPixels;

            // Portrait gives half the width, otherwise a quarter. At 1080 px wide,
            // portrait gives 1080/2 - 25 = 515 and landscape gives 1080/4 - 40 = 230. A square
            // display counts as not portrait.
            imgWidth = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? dm.widthPixels / 2 - 25 : dm.widthPixels / 4 - 40;
        } catch (Exception e) {
        }

        // Rebuilt on every onCreateView, outside the rootView check, so a new view gets the width
        // for the current orientation.
        layoutManager = new GridAutofitLayoutManager(getContext(), imgWidth);

        // Text rows and view type 2 span the full row, so items wrap around them.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item fills one cell, and a text row or view type 2 takes the full row.
                switch (adapter.getItemViewType(position)) {
                    case FeedAdapter.TYPE_ITEM:
                        return 1;
                    case FeedAdapter.TYPE_ROW:
                        return layoutManager.getSpanCount();
                    case 2:
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // Read on every view creation; onRefresh needs it, and the first refresh is posted only
        // after this in onViewCreated.
        if (getArguments() != null) {
            groupItem = getArguments().getParcelable("mitem");
        }

        return rootView;
    }

    /**
     * When there are no rows, the first refresh is posted 200 ms later; a retained instance that
     * already has rows fetches nothing here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (items.isEmpty()) {
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }

    }

    /**
     * Each time the page becomes visible a refresh is posted, and RefreshRunnable acts only if the
     * list is empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }
    }

    /**
     * Returns Configuration.ORIENTATION_PORTRAIT when the display is taller than wide,
     * ORIENTATION_LANDSCAPE when wider, and ORIENTATION_SQUARE when square.
     */
    public int getOrientation() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int orientation = Configuration.ORIENTATION_SQUARE;

        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            @SuppressWarnings("all")
            int imgWidth = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? dm.widthPixels / 2 : dm.widthPixels / 4;
        } catch (Exception _e) {

        }
    }

    /**
     * Frees the rows when the retained instance is finally destroyed; items is null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            items.clear();
            seenKeys.clear();
            items = null;
        } catch (Exception _e) {

        }
    }

    /**
     * Stops the spinner and detaches the current page listener, so no callback updates the adapter
     * while no view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        swipeRefresh.setRefreshing(false);

        if (query != null) {
            try {
                query.removeEventListener(pageListener);
            } catch (Exception _e) {

            }
        }
        // The retained instance outlives the activity: its views and the adapter's tie to them go.
        recyclerView.setAdapter(null);
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
