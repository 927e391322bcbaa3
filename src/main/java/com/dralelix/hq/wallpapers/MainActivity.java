/*
 * Runs the main screen: a drawer that holds a category grid read from the database's cats node,
 * two tabs that show FeedFragment instances, one of them sorted by likes, and banner and
 * interstitial ads from two networks. Choosing a category, or the new entry, writes one filter to
 * both fragments, cancels their loading and schedules a refresh. Ad timing rests on counters kept
 * on PhotoApplication: checkAdSchedule decides when loadAdIfNeeded runs, showInterstitial applies
 * a 15 s cooldown, and the ad callbacks reset the adRequested and adLoaded flags. onStart may show
 * a forced update dialog and attach a settings listener, and a handler task refreshes the cache
 * size label every 90 s until onDestroy.
 */
package com.dralelix.hq.wallpapers;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.kobakei.ratethisapp.RateThisApp;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.hq.wallpapers.adapters.GridAutofitLayoutManager;
import com.dralelix.hq.wallpapers.models.firebase.BasicItem;
import com.dralelix.hq.wallpapers.models.firebase.Item;
import com.dralelix.hq.wallpapers.utilities.CustomTypefaceSpan;

import androidx.appcompat.app.AppCompatActivity;

import feed.ItemAdapter;
import app.imagefeed.FeedFragment;
import app.listeners.CancelClickListener;
import app.listeners.CancelDialogClickListener;
import app.listeners.ClearCacheListener;
import app.listeners.DeleteImagesListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.UpdateConfigListener;
import cache.ImageCache;
import listeners.ContactListener;
import dialogs.UpdateDialog;
import app.util.AppInfoHelper;
import app.util.ImageUtils;
import app.util.MessageHost;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;


import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The Audience Network callbacks below are the ones loadInterstitial registers, because it passes
 * this activity as the interstitial's listener.
 */
public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener,
				ContactListener, MessageHost.MessageCallback, UpdateDialog.UpdateListener, InterstitialAdListener {

	public DrawerLayout drawerLayout;

	public NavigationView navigationView;
	/**
	 * Static, so all activity instances share it. The non-Google banner path sets it to null, and
	 * onPause, onResume and onDestroy then skip it.
	 */
	public static AdView adView;

	public ViewGroup adViewLayout;
	/**
	 * Set in onCreate before any view setup. getInstance returns null until the first onCreate has
	 * run.
	 */
	public static MainActivity instance;
	public TextView rateTitle;
	public ImageView rateImage;
	public ImageView favImage;
	public ImageView newImage;
	public TextView shareTitle;
	public ImageView shareImage;
	public FloatingActionButton fab;
	public UpdateDialog updateDialog;
	public ItemAdapter itemAdapter;
	public MenuAdapter menuAdapter;
	public Toolbar toolbar;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	/**
	 * These are the two tab pages, and SectionsPagerAdapter hands out these same instances.
	 * onCreate makes topRatedFragment sort by likes. Every filter change below is written to both
	 * fragments, so the tabs stay on one category.
	 */
	public FeedFragment newItemsFragment = new FeedFragment();
	public FeedFragment topRatedFragment = new FeedFragment();
	/**
	 * Passed by reference into MenuAdapter, so its addItem calls make this list grow.
	 */
	public List<BasicItem> menuItems = new ArrayList<>();

	public List<Item> items;
	public RecyclerView rcvItems;

	/**
	 * loadCategories points it at the cats reference and onStart points it at the settings
	 * reference; each reads it right after assigning it.
	 */
	public DatabaseReference catsNode;
	public Query catsQuery;
	public ValueEventListener catsListener;
	/**
	 * The number of category children requested. loadCategories sets it back to 30 on each call.
	 */
	public int pageSize = 30;

	public Query settingsNode;
	/** The one UpdateConfigListener on settingsNode, replaced at each start and removed at destroy. */
	public ValueEventListener settingsListener;

	/**
	 * The delay between refreshTask runs in milliseconds: 90000 ms is 90 s.
	 */
	public int refreshDelay = 90000;

	/**
	 * Synchronized on the class. Returns whichever instance last ran onCreate, or null if none
	 * has.
	 */
	public static synchronized MainActivity getInstance() {
		return instance;
	}

	public com.facebook.ads.AdView fbBannerAd;

	public boolean adsEnabled = false;

	/**
	 * Set back to null when the ad is dismissed or fails to show. loadAdIfNeeded requests an AdMob
	 * ad only while this is null.
	 */
	public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
	/**
	 * The Audience Network interstitial. loadInterstitial destroys the previous object before it
	 * creates a new one, and onDestroy destroys it.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Created in onCreate just before refreshTask first runs, because that task reposts itself on
	 * this handler.
	 */
	public Handler handler;

	/**
	 * Opens the store listing through the market scheme. If no app handles that scheme, it tries
	 * the web listing instead. Any other failure is swallowed, including a failing fallback.
	 */
	public static void rateApp(MainActivity activity) {
		try {
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
			Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the store screen off the back stack once the user leaves it.
			// NEW_DOCUMENT together with MULTIPLE_TASK opens it as its own task.
			int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
			goToMarketIntent.addFlags(flags);
			try {
				activity.startActivity(goToMarketIntent);
			} catch (ActivityNotFoundException e) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + activity
								.getPackageName())));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends a plain-text share through a chooser, with the app name as subject and the store link
	 * as body. Failures are ignored.
	 */
	public static void shareApp(MainActivity activity) {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
			activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
		} catch (Exception e) {
		}
	}

	/**
	 * Sets both tabs' filter to "0" and then restores the app name as the toolbar title. Loading
	 * is cancelled before the refresh is scheduled, so the refresh runs under the new filter.
	 */
	public static void showNewItems(MainActivity activity) {
		activity.newItemsFragment.filter = "0";
		activity.topRatedFragment.filter = "0";
		activity.newItemsFragment.cancelLoading();
		activity.topRatedFragment.cancelLoading();
		activity.newItemsFragment.scheduleRefresh();
		activity.topRatedFragment.scheduleRefresh();

		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);

		TextView catTitle = activity.toolbar.findViewById(R.id.toolbar_txt);
		SpannableString sTitle = new SpannableString(activity.getString(R.string.app_name));
		CustomTypefaceSpan appTypeFace = new CustomTypefaceSpan("", ImageUtils.loadAssetTypeface(activity, "Nosifer-Regular.ttf"));
		sTitle.setSpan(appTypeFace, 0, sTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		catTitle.setText(sTitle);
	}

	/**
	 * Takes the same steps as showNewItems, but uses the item's id as the filter and the category
	 * name from ImageUtils as the toolbar title.
	 */
	public void openCategory(Item item) {
		newItemsFragment.filter = item.getId();
		topRatedFragment.filter = item.getId();
		newItemsFragment.cancelLoading();
		topRatedFragment.cancelLoading();
		newItemsFragment.scheduleRefresh();
		topRatedFragment.scheduleRefresh();

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);

		TextView catTitle = toolbar.findViewById(R.id.toolbar_txt);
		SpannableString sTitle = new SpannableString(ImageUtils.getCategoryName(item.getId()));
		CustomTypefaceSpan appTypeFace = new CustomTypefaceSpan("", ImageUtils.loadAssetTypeface(MainActivity.this, "Nosifer-Regular.ttf"));
		sTitle.setSpan(appTypeFace, 0, sTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		catTitle.setText(sTitle);
	}

	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Rebuilds the category grid. It empties the old list, creates a new list and ItemAdapter, and
	 * picks a column width from the screen. It then attaches both to rcvItems and starts
	 * loadCategories, which fills the adapter asynchronously.
	 */
	public final void setupRecycler() {
		// Clear existing data
		try {
			// Clears the previous list and notifies the old adapter before both are replaced. On
			// the first call items is null, so this is skipped. Any exception is ignored.
			if (items != null) {
				items.clear();
				itemAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}

		// Setup items
		items = new ArrayList<>();
		itemAdapter = new ItemAdapter(MainActivity.this, items);
		DisplayMetrics metrics = new DisplayMetrics();
		// Stays at 260 px if reading the display throws, because the width is only overwritten
		// inside the try.
		int columnWidth = 260;
		try {
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Display display = getWindowManager().getDefaultDisplay();
			int orientation;
			// Equal width and height gives ORIENTATION_SQUARE. That is not portrait, so it takes
			// the four-column branch.
			if (display.getWidth() == display.getHeight()) {
				orientation = Configuration.ORIENTATION_SQUARE;
			} else {
				if (display.getWidth() < display.getHeight()) {
					orientation = Configuration.ORIENTATION_PORTRAIT;
				} else {
					orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}
			int autoFitCol;
			// Example: 1080 px portrait gives 1080/3 - 10 = 350; 1920
			// px landscape gives 1920/4 - 40 = 440.
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				autoFitCol = 3;
				columnWidth = (metrics.widthPixels / autoFitCol) - 10;
			} else {
				autoFitCol = 4;
				columnWidth = (metrics.widthPixels / autoFitCol) - 40;
			}
		}
		catch (Exception e){}

		// Initialize RecyclerView
		try {
			// The layout manager receives the computed pixel width per column, not a column count.
			GridAutofitLayoutManager mLayoutMgr = new GridAutofitLayoutManager(this, columnWidth);
			rcvItems.setLayoutManager(mLayoutMgr);

			// Setup menu items
			menuAdapter = new MenuAdapter(this, menuItems);

			// Set adapter
			rcvItems.setHasFixedSize(true);
			rcvItems.setAdapter(itemAdapter);

			// Runs after rcvItems has its adapter, because the listener that loadCategories
			// registers writes into itemAdapter.items.
			loadCategories();

			// Four entries whose fields all come from one drawable id turned into text.
			// menuAdapter appends each one to menuItems, so every call of setupRecycler adds four
			// more.
			BasicItem item1 = new BasicItem();
			item1.setId(String.valueOf(R.drawable.ic_favorite_yes));
			item1.setDesc(String.valueOf(R.drawable.ic_favorite_yes));
			menuAdapter.addItem(item1);

			BasicItem item2 = new BasicItem();
			item2.setId(String.valueOf(R.drawable.ic_favorite_yes));
			item2.setDesc(String.valueOf(R.drawable.ic_favorite_yes));
			menuAdapter.addItem(item2);

			BasicItem item3 = new BasicItem();
			item3.setId(String.valueOf(R.drawable.ic_favorite_yes));
			item3.setDesc(String.valueOf(R.drawable.ic_favorite_yes));
			menuAdapter.addItem(item3);

			BasicItem item4 = new BasicItem();
			item4.setId(String.valueOf(R.drawable.ic_favorite_yes));
			item4.setDesc(String.valueOf(R.drawable.ic_favorite_yes));
			menuAdapter.addItem(item4);

		} catch (Exception e){
			// Any failure from the layout manager step onward shows the exception text in a short
			// toast.
			ToastUtil.normal(this, e.toString(), Toast.LENGTH_SHORT, true).show();
		}
	}

	/**
	 * Synchronized on the activity, so two callers cannot swap the query and listener at the same
	 * time. Each call detaches the previous listener and then attaches a new one on a fresh query.
	 */
	public final synchronized void loadCategories(){
		catsNode = FirebaseDatabase.getInstance().getReference().child("cats");
		pageSize = 30;
		// Detach the previous listener from the previous query
		if (catsListener != null) {
			try {
				catsQuery.removeEventListener(catsListener);
			} catch (Exception e) {
			}
		}
		// With no order call, the query takes the first 30 children by key.
		catsQuery = catsNode.limitToFirst(pageSize);
		try {
			// Keeps this query's data mirrored locally. A failure here is ignored, and the
			// listener is still attached.
			catsQuery.keepSynced(true);
		} catch (Exception e) {
		}
		catsListener = new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				List<Item> categories = new ArrayList<>();
				// A null snapshot, or one whose getValue() is null, adds nothing.
				if ((snapshot != null) && (snapshot.getValue() != null)) {
					try {
						for (DataSnapshot child : snapshot.getChildren()) {
							// A child that maps to null makes setKey throw. The catch then shows a
							// long toast, stops the loop and keeps the categories already
							// collected.
							Item item = child.getValue(Item.class);
							item.setKey(child.getKey());
							categories.add(item);
						}
					} catch (Exception e1) {
						Toast.makeText(MainActivity.this, e1.toString(), Toast.LENGTH_LONG).show();
					}
					// An empty result leaves the grid as it was.
					if (!categories.isEmpty()) {
						// Each item goes to index 0, so the final order is the reverse of the
						// shuffled order and still random. The list is emptied first, so every
						// delivery replaces the previous one.
						itemAdapter.items.clear();
						itemAdapter.notifyDataSetChanged();
						Collections.shuffle(categories);
						for (Item item : categories) {
							itemAdapter.items.add(0, item);
							itemAdapter.notifyItemRangeInserted(0, 1);
						}
					}
				}
			}
			// A cancelled listen is ignored, and the grid keeps what it last showed.
			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		};
		// The listener is called once with the current data and again on every later change, so
		// the grid refreshes for as long as it stays attached.
		catsQuery.addValueEventListener(catsListener);
	}

	/**
	 * Replaces a menu item's title with a span in the Liberator asset font; the title text stays
	 * the same.
	 */
	public final void applyMenuFont(MenuItem item) {
		Typeface titleFont = ImageUtils.loadAssetTypeface(getBaseContext(), "Liberator.otf");
		SpannableString sTitle = new SpannableString(item.getTitle());
		CustomTypefaceSpan appTypeFace = new CustomTypefaceSpan("", titleFont);
		sTitle.setSpan(appTypeFace, 0, sTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		item.setTitle(sTitle);
	}

	/**
	 * Puts a custom icon and title view on tabs 0 and 1, so it needs the two tabs that
	 * setupWithViewPager creates. Tab 0's icon starts tinted with the main light color and tab 1's
	 * starts gray.
	 */
	public final void setupTabs() {
		View tabOne = getLayoutInflater().inflate(R.layout.tab_item, null);
		((ImageView) tabOne.findViewById(R.id.tab_image)).setImageResource(R.drawable.ic_action_history);
		((ImageView) tabOne.findViewById(R.id.tab_image)).setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.colorMainLight), PorterDuff.Mode.MULTIPLY);
		((TextView) tabOne.findViewById(R.id.tab_title)).setText(getString(R.string.action_new));
		tabLayout.getTabAt(0).setCustomView(tabOne);
		View tabTwo = getLayoutInflater().inflate(R.layout.tab_item, null);
		((ImageView) tabTwo.findViewById(R.id.tab_image)).setImageResource(R.drawable.ic_action_like);
		((ImageView) tabTwo.findViewById(R.id.tab_image)).setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.gray_xlight), PorterDuff.Mode.MULTIPLY);
		((TextView) tabTwo.findViewById(R.id.tab_title)).setText(getString(R.string.action_by_rate));
		tabLayout.getTabAt(1).setCustomView(tabTwo);
	}

	/**
	 * Does nothing unless adsAllowed is set. AdMob is requested only while admobInterstitial is
	 * null and the network setting is Google. The Audience Network part below runs whatever the
	 * setting, and reloads unless a loaded, still-valid ad exists.
	 */
	public final void loadAdIfNeeded() {

		if (!adsAllowed) return;

		// Check for AdMob
		if (admobInterstitial == null) {

			// The comparison ignores case, so "google" also selects AdMob.
			boolean isGoogleNetwork = AppInfoHelper.getAdNetwork(PhotoApplication.getInstance().getApplicationContext()).equalsIgnoreCase("Google");
			if (instance != null && isGoogleNetwork && (admobInterstitial == null)) {

				// The first call only counts. adRequested keeps a single AdMob request in flight
				// until a failed load or the dismiss or failed-to-show callback clears it.
				if (PhotoApplication.adCheckCount < 1) {
					PhotoApplication.getInstance().incrementAdCheckCount();
				} else {
					if (!adRequested) {
						adRequested = true;
						AdRequest.Builder builder = new AdRequest.Builder();
						String unitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
						com.google.android.gms.ads.interstitial.InterstitialAd.load(this, unitId, builder.build(), new InterstitialLoadCallback(this));
					}
				}

			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}
		// Check for FB
		if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {

			// A loaded, still-valid Audience Network ad is kept and the method returns. An
			// invalidated ad, or no loaded ad, leads to loadInterstitial on the UI thread.
			if (!interstitialAd.isAdInvalidated()) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Preload the next interstitial
					loadInterstitial(MainActivity.this);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Preload the next interstitial
					loadInterstitial(MainActivity.this);
				}
			});
		}
	}

	/**
	 * A static helper that replaces activity.interstitialAd. The activity is the ad's listener, so
	 * onAdLoaded shows the ad as soon as it arrives. Any exception is swallowed.
	 */
	public static void loadInterstitial(MainActivity activity) {
		try {
			// The one replaced, still loading or already shown, is released first.
			if (activity.interstitialAd != null) activity.interstitialAd.destroy();
			activity.interstitialAd = new InterstitialAd(activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
			activity.interstitialAd
					.buildLoadAdConfig()
					.withAdListener(activity);
			activity.interstitialAd.loadAd();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only when a show was requested. Example: last show 12 s ago gives 12 <= 15, so
	 * it returns false; a null lastAdShownDate means no cooldown.
	 */
	public boolean showInterstitial() {

		Long elapsedSeconds = null;
		try {
			Date now = new Date();
			if (PhotoApplication.lastAdShownDate != null) {
				long diff = now.getTime() - PhotoApplication.lastAdShownDate.getTime();
				// Integer division truncates: 15999 ms gives 15, which still counts as inside the
				// cooldown.
				elapsedSeconds = diff / 1000;
			}
			if (elapsedSeconds != null && elapsedSeconds <= 15) {
				return false;
			}
		} catch (Exception e) {
		}

		// Show AdMob
		if (AppInfoHelper.getAdNetwork(PhotoApplication.getInstance().getApplicationContext()).equalsIgnoreCase("Google")) {

			// AdMob shows only when both the loaded object and adLoaded are present.
			if (admobInterstitial != null && adLoaded) {

				try {

					// Set before show, so every outcome of the show reaches these callbacks.
					admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Dismissal clears the ad and both request flags, so the next
							// loadAdIfNeeded can request again.
							admobInterstitial = null;
							// Code to be executed when the user has dismissed the ad.
							Log.d("TAG", "The ad was dismissed.");
							adsAllowed = true;
							adsEnabled = true;
							adRequested = false;
							adLoaded = false;

						}

						@Override
						public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
							// A failed show clears the same state as a dismissal, but leaves
							// adsAllowed and adsEnabled unchanged.
							admobInterstitial = null;
							adRequested = false;
							adLoaded = false;
							// Code to be executed when the ad failed to show.
							Log.d("TAG", "The ad failed to show.");
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Code to be executed when the ad showed fullscreen content.
							Log.d("TAG", "The ad was shown.");

							if (admobInterstitial != null) {
								// Counts shows under the application lock. Resetting lastAdShownDate
								// starts the 15 s cooldown used here and in checkAdSchedule.
								synchronized (PhotoApplication.getInstance()) {
									PhotoApplication.adShowCount++;
								}
								PhotoApplication.lastAdShownDate = new Date();

							}

						}

					});

					// Returning true here means show was called. The cooldown only restarts once
					// onAdShowedFullScreenContent runs.
					admobInterstitial.show(this);
					return true;
				} catch (Exception e) {
					return false;
				}

			} else return false;

		} else {
			// Show FB
			if (AppInfoHelper.getAdNetwork(PhotoApplication.getInstance().getApplicationContext()).equalsIgnoreCase("FaceBook")) {
				// FaceBook is matched ignoring case. Any network other than these two returns
				// false.
				if (interstitialAd != null && adLoaded) {
					interstitialAd.show();
					return true;
				} else {
					return false;
				}
			} else return false;
		}

	}

	/**
	 * The first call only counts. After that, an ad is attempted only when adCheckCount is a
	 * multiple of adInterval and at most 16 ads have been shown.
	 */
	public void checkAdSchedule() {
		// Every exception is swallowed here, including one from a zero adInterval, so a failing
		// check counts nothing.
		try {
			if (PhotoApplication.adCheckCount < 1) {
				PhotoApplication.getInstance().incrementAdCheckCount();
				return;
			}
			// Returning here skips the increment at the end, so the next call tests the same count
			// again.
			if (adLoaded) return;
			// An adInterval of 0 throws in this modulo. The outer catch swallows it and nothing is
			// counted.
			if (PhotoApplication.adCheckCount % PhotoApplication.adInterval == 0) {
				// Example: adInterval 3 and adCheckCount 6 gives 6 % 3 = 0, so this branch runs. A
				// count of 7 skips it and is only incremented.
				int shownCount = PhotoApplication.getInstance().getAdShowCount();
				// After more than 16 shows no more loads start, but the count keeps being
				// incremented.
				if (shownCount <= 16) {
					Date now = new Date();
					Long elapsedSeconds = null;
					try {
						// The three steps run in turn and only ever raise the interval. Example: 7
						// shows with adInterval 2 sets it to 3, then 5, then 7.
						if ((PhotoApplication.getInstance().getAdShowCount() >= 1) && PhotoApplication.adInterval < 3) {
							PhotoApplication.adInterval = 3;
						}
						if ((PhotoApplication.getInstance().getAdShowCount() >= 4) && PhotoApplication.adInterval < 5) {
							PhotoApplication.adInterval = 5;
						}
						if ((PhotoApplication.getInstance().getAdShowCount() > 6) && PhotoApplication.adInterval < 7) {
							PhotoApplication.adInterval = 7;
						}
					} catch (Exception e) {
					}
					if (PhotoApplication.lastAdShownDate != null) {
						long diff = now.getTime() - PhotoApplication.lastAdShownDate.getTime();
						elapsedSeconds = diff / 1000;
					}
					// A show within the last 15 s returns before the increment. The count
					// therefore stays on a multiple of the interval, and the next call after the
					// cooldown tries again.
					if (elapsedSeconds != null && elapsedSeconds <= 15) {
						return;
					}
					loadAdIfNeeded();
				}
			}
			// Reached after a load attempt, after a failed show-cap check, or when the count is
			// not a multiple of adInterval.
			PhotoApplication.getInstance().incrementAdCheckCount();
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the new configuration to the drawer toggle so its indicator follows the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refresh the up indicator and resync the toggle
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		PhotoApplication.setEnglishLocale(this);

		// Main layout
		setContentView(R.layout.activity_main);

		// Capture instance
		instance = this;

		// Makes the second tab the by-likes feed. Both fragments then have their loading cancelled
		// before the pager attaches them.
		topRatedFragment.sortByLikes = Boolean.TRUE;
		topRatedFragment.cancelLoading();
		newItemsFragment.cancelLoading();

		// Setup Toolbar
		toolbar = findViewById(R.id.toolbar);
		tabLayout = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.container);
		fab = findViewById(R.id.fab);
		// Hidden at start. On a fresh start it is also set to GONE further down.
		fab.hide();
		setSupportActionBar(toolbar);
		try {
			// SDK initialization failures are ignored so the rest of the screen still builds.
			FacebookSdk.sdkInitialize(getApplicationContext());
		} catch (Exception e) {
		}
		try {
			// Title appearance and font
			toolbar.setTitleTextAppearance(MainActivity.this, R.style.TextAppearance_Title_Toolbar);
			SpannableString sTitle = new SpannableString(getString(R.string.app_name));
			CustomTypefaceSpan appTypeFace = new CustomTypefaceSpan("", ImageUtils.loadAssetTypeface(MainActivity.this, "Nosifer-Regular.ttf"));
			sTitle.setSpan(appTypeFace, 0, sTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			TextView catTitle = toolbar.findViewById(R.id.toolbar_txt);
			catTitle.setText(sTitle);
		} catch (Exception e) {
		}
		// Shows the home button, which the drawer toggle turns into the drawer icon.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set here and again in the SDK callback, so loadAdIfNeeded may run before Mobile Ads has
		// finished initializing.
		adsEnabled = true;
		adsAllowed = true;

		PhotoApplication application = PhotoApplication.getInstance();

		// Logs each mediation adapter's description and latency. It then applies a request
		// configuration with an empty test-device list.
		OnInitializationCompleteListener onInitializationCompleteListener = new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Log.d("MyApp", String.format(
							"Adapter name: %s, Description: %s, Latency: %d",
							adapterClass, status.getDescription(), status.getLatency()));
				}

				// Apply a default request configuration
				List<String> testDeviceIds = new ArrayList<String>();
				RequestConfiguration mobileRequestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
				MobileAds.setRequestConfiguration(mobileRequestConfiguration);

				adsEnabled = true;
				adsAllowed = true;
			}
		};

		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(application, onInitializationCompleteListener);

		// Let ads needs pass
		try {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
				}
			});
			// Blocks the main thread for 150 ms. The empty runnable posted above runs only after
			// onCreate returns.
			Thread.sleep(150);
		} catch (Exception e) {
		}

		// Creating The Navigation Drawer
		drawerLayout = findViewById(R.id.drawer_layout);

		// Link the Toggling menu with the drawer
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Show the drawer indicator
		drawerToggle.setDrawerIndicatorEnabled(true);
		// Register the toggle as a drawer listener
		if (drawerToggle != null) {
			drawerLayout.addDrawerListener(drawerToggle);
		}

		// Posted so that syncState runs after the drawer has been laid out; onPostCreate syncs it
		// again.
		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});
		// Redraw menu icon and title etc. based on selection
		invalidateOptionsMenu();

		// Navigation item clicks
		navigationView = findViewById(R.id.nav_view);

		// The category grid is looked up inside the navigation view, so it sits in the drawer.
		rcvItems = navigationView.findViewById(R.id.mrvItems);

		navigationView.setNavigationItemSelectedListener(this);

		// Set header values
		ViewGroup header = (ViewGroup) navigationView.getHeaderView(0);
		((TextView) header.findViewById(R.id.txt_header_nav)).setTypeface(ImageUtils.getArabicBoldTypeface(getBaseContext()));
		((TextView) header.findViewById(R.id.txt_header_nav)).setTypeface(ImageUtils.loadAssetTypeface(MainActivity.this, "Nosifer-Regular.ttf"));
		// The second setTypeface above replaces the first, so the header text ends up in the asset
		// font.
		shareImage = header.findViewById(R.id.menu_share_image);
		shareTitle = header.findViewById(R.id.menu_share_title);
		rateImage = header.findViewById(R.id.menu_rate_image);
		rateTitle = header.findViewById(R.id.menu_rate_title);
		favImage = header.findViewById(R.id.menu_fav_image);
		newImage = header.findViewById(R.id.menu_new_image);

		// The image and the title of the rate, share, favorites and new entries each trigger the
		// same action. Each handler closes the drawer, newImage through showNewItems.
		rateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				rateApp(MainActivity.this);
			}
		});
		rateTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				rateApp(MainActivity.this);
			}
		});
		shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				shareApp(MainActivity.this);
			}
		});
		shareTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				shareApp(MainActivity.this);
			}
		});
		favImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				MainActivity contextMain = MainActivity.this;
				Intent intent = new Intent(contextMain, FavActivity.class);
				// An empty bundle is attached, so FavActivity receives no extras.
				Bundle transitionBundle = new Bundle();
				intent.putExtras(transitionBundle);
				contextMain.startActivity(intent);
			}
		});
		header.findViewById(R.id.menu_fav_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				MainActivity contextMain = MainActivity.this;
				Intent intent = new Intent(contextMain, FavActivity.class);
				Bundle transitionBundle = new Bundle();
				intent.putExtras(transitionBundle);
				contextMain.startActivity(intent);
			}
		});

		newImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNewItems(MainActivity.this);
			}
		});
		header.findViewById(R.id.menu_new_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.START);
				showNewItems(MainActivity.this);
			}
		});

		// Initializing AdView
		try {
			// Shares this try with the ad setup. An exception escaping setupRecycler therefore
			// skips the banners, the delayed interstitial load and the remove-ads listener.
			setupRecycler();

			adViewLayout = findViewById(R.id.adView_layout);

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(PhotoApplication.getInstance().getApplicationContext());

			// Defaults to Google when the preference is absent. Any other value takes the Audience
			// Network banner path.
			String adType = pref.getString("native_ad_type", "Google");

			if (adType.equalsIgnoreCase("Google")) {
				adView = findViewById(R.id.adView);
				adView.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				AdRequest adRequest = builder.build();
				adView.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {
						// The ad layout is made visible only once a banner has loaded.
						adView.setVisibility(View.VISIBLE);
						adViewLayout.setVisibility(View.VISIBLE);
					}
				});
				adView.loadAd(adRequest);
			} else {
				// The AdMob banner is removed and the static adView set to null, so later
				// lifecycle calls skip it.
				adView = findViewById(R.id.adView);
				adView.setVisibility(View.GONE);
				adViewLayout.removeView(adView);
				adView = null;

				// Two banners are added to the layout, but fbBannerAd keeps only the second. Only
				// that banner gets the listener, the delayed loadAd and the destroy in onDestroy.
				fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID_1", AdSize.BANNER_HEIGHT_50);
				adViewLayout.addView(fbBannerAd);
				fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID_2", AdSize.BANNER_HEIGHT_50);
				adViewLayout.addView(fbBannerAd);
				fbBannerAd
						.buildLoadAdConfig()
						.withAdListener(new AdListener() {
							@Override
							public void onError(Ad ad, AdError adError) {

							}

							@Override
							public void onAdLoaded(Ad ad) {
								adViewLayout.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdClicked(Ad ad) {

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});
			}

			// Loads the Audience Network banner after 4 s. On the Google path fbBannerAd is null,
			// so nothing happens.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (fbBannerAd != null) {
							fbBannerAd.loadAd();
						}
					} catch (Exception e) {
					}
				}
			}, 4000);

			// After 5 s an Audience Network interstitial is loaded whatever the network setting,
			// and onAdLoaded then shows it at once.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					adsEnabled = true;
					loadInterstitial(MainActivity.this);
				}
			}, 5000);

			try {
				// Replaces the field's initial handler with one bound to the main looper. If this
				// fails, the initial handler stays.
				mainHandler = new Handler(getMainLooper());
			} catch (Exception e) {
			}

			// Tapping the icon hides the ad area for 27 s. INVISIBLE keeps its space in the
			// layout, and the delayed runnable makes it visible again.
			findViewById(R.id.remove_ads_icon).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							adViewLayout.setVisibility(View.INVISIBLE);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										adViewLayout.setVisibility(View.VISIBLE);
									} catch (Exception e) {
									}
								}
							}, 27000);
						}
					});

		} catch (Exception e) {
		}

		// Fill gravity
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// Runs only on a fresh start. After a restore, the fab keeps whatever state the hide call
		// above left.
		if (savedInstanceState == null) {
			// Hide the fab
			fab.setVisibility(View.GONE);
		}

		try {
			// A new cache object is created on each onCreate. onPause and onDestroy close
			// whichever one the application field holds.
			PhotoApplication.imageCache = new ImageCache(getApplicationContext());
		} catch (Exception e) {
		}

		// Create the adapter that will return a fragment for each of the two
		// primary sections of the activity.
		SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		viewPager.setAdapter(sectionsPagerAdapter);

		// Creates the two tabs from the adapter. setupTabs must run after this, because it fetches
		// tabs 0 and 1.
		tabLayout.setupWithViewPager(viewPager);

		try {
			setupTabs();
		} catch (Exception e) {
		}

		tabLayout.setSelected(true);

		try {
			viewPager.setCurrentItem(0);
			try {
				// Sub-menu items with visible entries get the font before their parent item does.
				Menu m = navigationView.getMenu();
				for (int i = 0; i < m.size(); i++) {
					MenuItem mi = m.getItem(i);

					// Apply the font to sub menus
					SubMenu subMenu = mi.getSubMenu();
					if (subMenu != null && subMenu.size() > 0 && subMenu.hasVisibleItems()) {
						for (int j = 0; j < subMenu.size(); j++) {
							MenuItem subMenuItem = subMenu.getItem(j);
							applyMenuFont(subMenuItem);
						}
					}

					applyMenuFont(mi);
				}
			} catch (Exception e) {
			}

			// Assign the font to the tab titles
			ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
			// Reaches into TabLayout's internal view tree and expects the second child of each tab
			// view to be an AppCompatTextView. A different structure throws, and the surrounding
			// catch skips the rest.
			int tabsCount = viewPager.getAdapter().getCount();
			for (int j = 0; j < tabsCount; j++) {
				ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
				((AppCompatTextView) vgTab.getChildAt(1)).setTypeface(ImageUtils.getArabicBoldTypeface(getBaseContext()));
			}
		} catch (Exception e) {
		}

		// Converts 4 dp to pixels: a density of 2.75 gives 11 px after truncation.
		tabLayout.setSelectedTabIndicatorHeight((int) (getResources().getDisplayMetrics().density * 4));
		// Keeps the tab selection in step with pager swipes.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		// On selection, tab 1 gets a green indicator and the other tabs a red one, and the tab's
		// icon tint animates from gray to the matching color.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			// Holds the most recently started tint animation and is shared by all tabs. It is null
			// until the first selection; the unselect handler's catch then swallows the resulting
			// error.
			public ValueAnimator animator = null;

			@Override
			public void onTabSelected(final TabLayout.Tab tab) {

				viewPager.setCurrentItem(tab.getPosition());
				final int position = tab.getPosition();

				try {
					if (position == 1) {
						tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.green_color));
					} else {
						tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.red_400));
					}
				} catch (Exception e) {
				}

				final int colorFrom = ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.gray_xlight);


				final int colorTo = position == 0 ? ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.red_400) : ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.green_color);
				// Needs the custom view set by setupTabs. Without it, getCustomView is null and
				// the listener throws.
				final ImageView tabImage = tab.getCustomView().findViewById(R.id.tab_image);

				// ArgbEvaluator blends the two colors channel by channel over 1200 ms, and each
				// frame multiplies the icon by the current color.
				animator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
				animator.setDuration(1200); // milliseconds
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
					@Override
					public void onAnimationUpdate(ValueAnimator animator){
						final int animatedValue = (int) animator.getAnimatedValue();
						try {
							tabImage.setColorFilter(animatedValue, PorterDuff.Mode.MULTIPLY);
						}
						catch (Exception e){}
					}

				});
				animator.start();

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				try {
					// The update listeners are removed before end(), so the jump to the final
					// color is not applied. The icon is then reset to gray.
					if (animator.isRunning()){
						animator.removeAllUpdateListeners();
						animator.end();
					}

				} catch (Exception e){}
				try {
					((ImageView) tab.getCustomView().findViewById(R.id.tab_image)).clearColorFilter();
					((ImageView) tab.getCustomView().findViewById(R.id.tab_image)).setColorFilter(ContextCompat.getColor(MainActivity.this.getBaseContext(), R.color.gray_xlight), PorterDuff.Mode.MULTIPLY);
					tabLayout.invalidate();
				} catch (Exception e) {
				}

			}
		});

		// Tab 0 is already current, so select() only reports a reselection, which the listener
		// ignores. The indicator color is therefore set directly.
		if (savedInstanceState == null) {
			viewPager.setCurrentItem(0, true);
			tabLayout.getTabAt(0).select();
			tabLayout.setSelected(true);
			tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(MainActivity.this, R.color.colorMainLight));
		}
		// Handle updates
		handler = new Handler();
		try {
			// Runs once now and then reposts itself every refreshDelay ms. handler must be
			// assigned first, because run() posts on it.
			refreshTask.run();
		} catch (Exception e) {}

		// Counting before checkAdSchedule means a count that started at 0 reaches 1, so the check
		// below skips its first-call branch.
		PhotoApplication.getInstance().incrementAdCheckCount();

		// Initial call to see if ads need to be downloaded
		checkAdSchedule();

	}

	/**
	 * Shows the Audience Network interstitial as soon as any load finishes. It ignores both the 15
	 * s cooldown and the adLoaded flag.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		try {
			if (interstitialAd != null) interstitialAd.show();
		} catch (Exception e) {}
	}

	/**
	 * Load errors are ignored. A new attempt comes only from a later loadInterstitial call.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	/**
	 * Drawer menu: the two clean-up items ask first, the others open their screen or action.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// The drawer closes before any action, including the actions that only open a dialog.
		drawerLayout.closeDrawer(Gravity.START);
		int id = item.getItemId();
		if (id == R.id.action_empty_images_cache) {
			new AlertDialog.Builder(this)
					.setTitle(item.getTitle())
					.setMessage(R.string.msg_confirm_empty_images_cache)
					.setPositiveButton(android.R.string.ok, new ClearCacheListener(this))
					.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
					.show();
		} else if (id == R.id.action_delete_saved_images) {
			new AlertDialog.Builder(this)
					.setTitle(item.getTitle())
					.setMessage(R.string.msg_confirm_delete_saved_images)
					.setPositiveButton(android.R.string.ok, new DeleteImagesListener(this))
					.setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this))
					.show();
		} else if (id == R.id.nav_contact) {
			startActivity(new Intent(this, ContactActivity.class));
		} else if (id == R.id.nav_fav) {
			startActivity(new Intent(this, FavActivity.class));
		} else if (id == R.id.nav_share) {
			shareApp(this);
		} else if (id == R.id.nav_rate) {
			rateApp(this);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the item first, so the home button opens and closes the drawer.
		int id = item.getItemId();

		// Let the drawer toggle handle the home button
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_share) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * adRequested blocks a second AdMob request until a failed load, a dismissal or a failed show.
	 * adLoaded gates both networks' show.
	 */
	public boolean adLoaded = false;
	public boolean adRequested = false;

	/**
	 * Pauses the banner and closes the image cache. Exceptions from a null or already closed cache
	 * are ignored.
	 */
	@Override
	public void onPause() {
		// Pause the banner
		if (adView != null) {
			adView.pause();
		}
		try {
			PhotoApplication.imageCache.close();
		} catch (Exception e) {
		}

		super.onPause();
	}


	/**
	 * False until onCreate. loadAdIfNeeded returns at once while it is false, and an AdMob
	 * dismissal sets it again.
	 */
	public boolean adsAllowed = false;
	/**
	 * The initial handler uses the looper of the thread that constructs the activity. onCreate
	 * replaces it with a main-looper handler.
	 */
	public Handler mainHandler = new Handler();

	/**
	 * Syncs the drawer indicator once the restored state is applied, then runs the rating prompt.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();

		try {
			RateThisApp.onStart(this);
			// The prompt is offered once the app has been installed for 5 days and launched 10
			// times. RateThisApp.onStart above does the counting.
			RateThisApp.Config rateConfig = new RateThisApp.Config(5, 10);
			rateConfig.setTitle(R.string.action_feedback);
			rateConfig.setMessage(R.string.rate_message);
			rateConfig.setYesButtonText(R.string.action_feedback);
			rateConfig.setNoButtonText(R.string.later_thanks);
			rateConfig.setCancelButtonText(R.string.global_cancel2);
			RateThisApp.init(rateConfig);
			RateThisApp.showRateDialogIfNeeded(this);
		} catch (Exception e) {
		}

	}

	/**
	 * Resumes the banner. adsEnabled is set here only on API 23 and up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resume the banner
		if (adView != null) {
			adView.resume();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			if (!adsEnabled) {
				adsEnabled = true;
			}

		try {
			Random random = new Random(100);
			int randomInt = random.nextInt();
			if ((randomInt > 20) && (randomInt < 60)) showInterstitial();
		} catch (Exception e) {
		}
	}

	/**
	 * Appends the disk cache size to the clear-cache item's title. Example: 5767168 bytes /
	 * 1048576 = 5.5, shown as " [5.50 MB]". Below 1 MB no size is added.
	 */
	public void updateCacheSize() {
		try {
			StringBuffer sbCache = new StringBuffer(getString(R.string.action_empty_images_cache));
			// Get cache size and update the text with it
			long cacheBytes = ImagePipelineFactory.getInstance().getMainFileCache().getSize();
			double size = cacheBytes;
			double mb = size / 1048576;
			if (mb >= 1) {
				// Locale.US keeps a dot as the decimal separator whatever the device locale.
				sbCache.append(" [" + String.format(Locale.US, "%.2f", mb) + " MB" + "]");
			}
			final MenuItem menuItem = navigationView.getMenu().findItem(R.id.action_empty_images_cache);
			menuItem.setTitle(sbCache.toString());
		} catch (Exception e) {
		}

	}

	/**
	 * Refresh task.
	 */
	public Runnable refreshTask = new Runnable() {
		// Reposts itself after each run, so it repeats until onDestroy removes it from handler.
		@Override
		public void run() {
			updateCacheSize();

			// Schedule the next refresh
			handler.postDelayed(refreshTask, refreshDelay);
		}
	};


	/**
	 * Offers a blocking update dialog when one is needed. Then, while online and before any
	 * settings have been received, it attaches a settings listener, first removing the old one so
	 * the activity keeps a single listener.
	 */
	@Override
	public void onStart() {
		super.onStart();

		try {
			PhotoApplication.getInstance();
		} catch (Exception e) {
		}

		try {
			// Ask for an update when required
			if (updateDialog == null) {
				// The built-in version is 7. A remote value of 8 shows the dialog when
				// is_update_necessary is not "0". A non-numeric value throws and is ignored.
				int appVersion = Integer.parseInt("7");
				int newVersion = Integer.parseInt(AppInfoHelper.getUpdateVersion(getBaseContext()));
				if (newVersion > appVersion) {
					String strUpdate = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("is_update_necessary", "0");
					if (!strUpdate.equalsIgnoreCase("0")) {
						showUpdateDialog();
					}
				}
			}
		} catch (Exception e) {
		}
		if (MessageHost.isOnline()) {
			if (PhotoApplication.settingsReceived == 0) {
				try {
					if (settingsListener != null) settingsNode.removeEventListener(settingsListener);
					// catsNode is also pointed at the settings reference. loadCategories reassigns
					// it before using it, so the category listing is not affected.
					settingsNode = catsNode = FirebaseDatabase.getInstance().getReference().child("settings").child("hqapp");
					try {
						catsNode.keepSynced(true);
					} catch (Exception e) {
					}
					// UpdateConfigListener receives this activity. The listener is stored so that
					// onDestroy and the next onStart can remove it.
					settingsNode.addValueEventListener(settingsListener = new UpdateConfigListener(this));
				} catch (Exception e) {
				}


			}
		}
		try {
			AppEventsLogger.activateApp(getApplication());
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Releases the settings listener, both ad types, the refresh loop and the image cache before
	 * calling super.
	 */
	@Override
	public void onDestroy() {

		// Cleanup

		try {
			AppEventsLogger.deactivateApp(getApplication());
		} catch (Exception e) {
		}

		if (settingsListener != null) settingsNode.removeEventListener(settingsListener);

		// Clean up FB Ads
		if (interstitialAd != null) {
			try {
				interstitialAd.destroy();
				interstitialAd = null;
			} catch (Exception e) {
			}
		}

		try {
			adsEnabled = false;
			mainHandler.removeCallbacks(null);
		} catch (Exception e) {
		}

		if (fbBannerAd != null) {
			fbBannerAd.destroy();
			fbBannerAd = null;
		}

		// Destroy the banner
		if (adView != null) {
			adView.destroy();
		}

		// Stop handling updates
		try {
			handler.removeCallbacks(refreshTask);
		} catch (Exception e) {
		}

		// Clean up
		try {
			PhotoApplication.imageCache.close();
			// Set to null so that later code sees no open cache; the next onCreate creates a new
			// one.
			PhotoApplication.imageCache = null;
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	/**
	 * Opens the store page, dismisses the dialog and finishes the activity. Each step has its own
	 * try, so one failing step does not stop the others.
	 */
	@Override
	public void onUpdateClicked() {
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		} catch (Exception e) {
		}

		try {
			updateDialog.dismiss();
		} catch (Exception e) {
		}

		try {
			finish();
		} catch (Exception e) {
		}

	}

	/**
	 * A fixed two-page adapter that always returns the same two fragment instances. getCount() returns 2,
	 * so the null default is never reached.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Instantiates the fragment for the given page.
			switch (position) {
				case 0:
					return newItemsFragment;
				case 1:
					return topRatedFragment;
				default:
					return null;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		/**
		 * Returns a text-only title: a space plus the new label for position 1, otherwise a space
		 * plus the categories label. setupTabs later gives both tabs custom views.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			ImageView catImg = new ImageView(MainActivity.this.getBaseContext());
			catImg.setImageResource(R.drawable.ic_action_grid);
			SpannableStringBuilder str;
			if (position == 1) {
				catImg.setImageResource(R.drawable.ic_action_history);
				str = new SpannableStringBuilder(" " + getString(R.string.action_new));
			} else {
				catImg.setImageResource(R.drawable.ic_action_grid);
				str = new SpannableStringBuilder(" " + getString(R.string.cats));
			}
			catImg.getDrawable().setBounds(0, 0, catImg.getDrawable().getIntrinsicWidth(), catImg.getDrawable().getIntrinsicHeight());
			ImageSpan span = new ImageSpan(catImg.getDrawable(), DynamicDrawableSpan.ALIGN_BASELINE);
			tabLayout.invalidate();
			return str;
		}
	}

	/**
	 * Stores the dialog so onStart will not show a second one. It is non-cancelable, so back
	 * presses and outside taps do not close it.
	 */
	public final void showUpdateDialog() {
		updateDialog = new UpdateDialog();
		updateDialog.show(getSupportFragmentManager(), MainActivity.class.getName());
		updateDialog.setCancelable(false);
	}

	/**
	 * Adapter over the menuItems list, shown as menu_item rows. Every row binds the same image and
	 * the text Category.
	 */
	public class MenuAdapter extends RecyclerView.Adapter<MnuItemViewHolder> {
		public List<BasicItem> items = new ArrayList<>();

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Appends the item and notifies only the new last position.
		 */
		public void addItem(BasicItem item) {
			items.add(item);
			notifyItemInserted(items.size() - 1);
		}

		/**
		 * Keeps the caller's list object itself; the context is not used.
		 */
		public MenuAdapter(Context context, List<BasicItem> items) {
			this.items = items;
		}

		@Override
		public MnuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			// Create a new view
			View itemView = inflater.inflate(R.layout.menu_item, parent, false);

			// Return a new holder that holds the view
			return new MnuItemViewHolder(itemView);
		}

		/**
		 * Stores the item for the click handler and sets only the image and title views. A failure
		 * shows an error toast.
		 */
		@Override
		public void onBindViewHolder(final MnuItemViewHolder viewHolder, int position) {
			viewHolder.item = items.get(position);
			try {
				viewHolder.menu_image.setActualImageResource(R.drawable.ic_action_mail_r);
				viewHolder.menu_title.setText("Category");
			} catch (Exception e) {
				ToastUtil.error(viewHolder.context, e.toString()).show();
			}
		}

	}

	/**
	 * A view holder whose click applies the bound item's id as the filter for both tabs. Unlike
	 * openCategory, it does not close the drawer or change the title.
	 */
	public class MnuItemViewHolder extends RecyclerView.ViewHolder {

		public View itemView;
		@BindView(R.id.menu_image) public SimpleDraweeView menu_image;
		@BindView(R.id.menu_title)
		public TextView menu_title;
		public Context context;
		public BasicItem item;

		public MnuItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.context = itemView.getContext();
			// Fills menu_image and menu_title through the generated binding, which throws if
			// either view is missing.
			ButterKnife.bind(this, itemView);
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// onBindViewHolder sets item before the row can be tapped.
					outerActivity().newItemsFragment.filter = item.getId();
					outerActivity().topRatedFragment.filter = item.getId();
					newItemsFragment.cancelLoading();
					topRatedFragment.cancelLoading();
					newItemsFragment.scheduleRefresh();
					topRatedFragment.scheduleRefresh();
				}
			});
		}

		/**
		 * Returns the enclosing activity; the lines below reach the same fragments directly.
		 */
		final MainActivity outerActivity() {
			return MainActivity.this;
		}

	}

}
