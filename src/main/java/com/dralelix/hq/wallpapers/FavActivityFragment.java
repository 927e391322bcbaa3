/*
 * Shows the rows of the fav table from the app's SQLite image cache as a grid the user can pull to
 * refresh. The fragment is retained, so its item list and ItemAdapter, made once in onCreate,
 * outlive its views. onCreateView inflates the layout and sets a grid layout manager sized to the
 * screen, and onViewCreated wires the refresh listener, animator and adapter. A refresh empties
 * the list, reads every favourite row into an Item and inserts the items into the adapter one by
 * one. A first view with no items schedules a FavRefreshTask 300 ms later.
 */
package com.dralelix.hq.wallpapers;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animators.FeedItemAnimator;
import feed.ItemAdapter;
import app.listeners.FavRefreshTask;
import ui.FavItemListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralelix.hq.wallpapers.adapters.GridAutofitLayoutManager;
import com.dralelix.hq.wallpapers.adapters.RecyclerViewEmptySupport;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class FavActivityFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

   public ItemAdapter adapter;
   public ArrayList<Item> items;
   public RecyclerViewEmptySupport recyclerView;
   public SwipeRefreshLayout swipeRefresh;
   public View rootView;

   /**
    * The favourites grid's listener: its cards delete a row and open the viewer through the
    * fragment.
    */
   public static class FavCallback implements FavItemListener {
      /**
       * The owning fragment, fixed at construction.
       */
      public final FavActivityFragment fragment;

      public FavCallback(FavActivityFragment fragment) {
         this.fragment = fragment;
      }
   }


   @Override
   public void onRefresh() {
      // The count is taken before clear() so the adapter can be told how many positions vanished;
      // with 12 rows it removes positions 0 to 11.
      int oldSize = items.size();
      items.clear();
      this.adapter.notifyItemRangeRemoved(0, oldSize);

      PhotoApplication application = PhotoApplication.getInstance();
      Objects.requireNonNull(application);
      SQLiteOpenHelper helper = PhotoApplication.imageCache;
      Objects.requireNonNull(helper);
      ArrayList<Item> favItems = new ArrayList<>();
      // The cursor is walked from the first row until it passes the last, so an empty fav table
      // adds nothing.
      SQLiteDatabase db = helper.getReadableDatabase();
      Cursor cursor = db.rawQuery("select * from fav", null);

      for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
         Item item = new Item();
         item.setKey(cursor.getString(cursor.getColumnIndex("ITEM_KEY")));
         item.setGroup_id(cursor.getString(cursor.getColumnIndex("ITEM_GROUP")));
         item.setImage_url(cursor.getString(cursor.getColumnIndex("ITEM_URL")));
         item.setThumb_url(cursor.getString(cursor.getColumnIndex("ITEM_THUMB_URL")));
         favItems.add(item);
      }

      // A failure to close is swallowed so the insert loop and the spinner reset below still run.
      try {
         cursor.close();
      } catch (Exception e) {
         ;
      }

      Iterator<Item> iterator = favItems.iterator();

      while(iterator.hasNext()) {
         Item favItem = iterator.next();
         // Each row goes to position 0, so the grid shows the rows in reverse read order: rows A,
         // B, C appear as C, B, A.
         this.adapter.items.add(0, favItem);
         this.adapter.notifyItemRangeInserted(0, 1);
      }

      // Stops the pull-to-refresh spinner whether or not any rows were found.
      this.swipeRefresh.setRefreshing(false);
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The retained instance keeps items and adapter across configuration changes; onDestroyView
      // drops rootView, so onCreateView inflates it again under the new activity.
      this.setRetainInstance(true);
      this.items = new ArrayList<>();
      this.adapter = new ItemAdapter(this.getContext(), this.items);
      this.adapter.listener = new FavCallback(this);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // These calls run for each new view, because onDestroyView detaches the adapter from the old
      // RecyclerView.
      this.swipeRefresh.setOnRefreshListener(this);
      this.recyclerView.setHasFixedSize(true);
      this.recyclerView.setItemAnimator(new FeedItemAnimator());
      // All four animation kinds use 150 ms.
      this.recyclerView.getItemAnimator().setAddDuration(150L);
      this.recyclerView.getItemAnimator().setRemoveDuration(150L);
      this.recyclerView.getItemAnimator().setMoveDuration(150L);
      this.recyclerView.getItemAnimator().setChangeDuration(150L);
      this.recyclerView.setAdapter(this.adapter);
      // Only a view with nothing loaded schedules a load; a retained instance that still holds
      // items keeps showing them after recreation.
      if(this.items.isEmpty()) {
         (new Handler()).postDelayed(new FavRefreshTask(this), 300L);
      }

   }

   /**
    * A square display gives Configuration.ORIENTATION_SQUARE, a taller one ORIENTATION_PORTRAIT
    * and a wider one ORIENTATION_LANDSCAPE; for example, 1080x1920 gives ORIENTATION_PORTRAIT.
    */
   public int getOrientation() {
      Display display = this.getActivity().getWindowManager().getDefaultDisplay();
      byte orientation;
      if(display.getWidth() == display.getHeight()) {
         orientation = Configuration.ORIENTATION_SQUARE;
      } else if(display.getWidth() < display.getHeight()) {
         orientation = Configuration.ORIENTATION_PORTRAIT;
      } else {
         orientation = Configuration.ORIENTATION_LANDSCAPE;
      }

      return orientation;
   }

   /**
    * Any exception, such as one from a detached fragment whose getActivity() is null, ends the
    * method quietly.
    */
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      try {
         DisplayMetrics metrics = new DisplayMetrics();
         this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         this.getOrientation();
      } catch (Exception e) {
         return;
      }

   }

   public void onDestroyView() {
      super.onDestroyView();
      // The views and the adapter's tie to them belong to the old activity.
      this.recyclerView.setAdapter(null);
      this.rootView = null;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated once per view lifetime; onDestroyView clears rootView.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_fav, container, false);
         this.swipeRefresh = this.rootView.findViewById(R.id.swipeContainer);
         this.swipeRefresh.setColorSchemeResources(
                 android.R.color.holo_blue_dark, android.R.color.holo_green_light,
                 android.R.color.holo_orange_light, android.R.color.holo_red_light);
         this.recyclerView = this.rootView.findViewById(R.id.rvItems);
         this.recyclerView.setEmptyView(this.rootView.findViewById(R.id.empty_view));
         FloatingActionButton fab = this.rootView.findViewById(R.id.rvfab);
         ProgressBar progressBar = this.rootView.findViewById(R.id.feed_item_list_progress);
         // Tints the loading spinner by multiplying the dark primary colour over its drawable.
         progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
      }

      // Fallback width in pixels, used when the screen cannot be measured.
      int columnWidth = 260;

      try {
         DisplayMetrics metrics = new DisplayMetrics();
         this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
         // Portrait fits two columns and anything else four. A 1080-pixel-wide portrait screen
         // gives 1080/2 - 25 = 515, a 1920-wide landscape one gives 1920/4 - 40 = 440, and a
         // square display takes the four-column formula.
         if(this.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            columnWidth = metrics.widthPixels / 2 - 25;
         } else {
            columnWidth = metrics.widthPixels / 4 - 40;
         }
      } catch (Exception e) {
         ;
      }

      // A new manager is built on each call, so the column width follows the orientation when the
      // view is created.
      GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(this.getContext(), columnWidth);

      this.recyclerView.setLayoutManager(layoutManager);
      return this.rootView;
   }
}
