/*
 * Drives the splash and main screens under Robolectric against seeded database fixtures, checking
 * feed paging and sort order, category filtering, drawer actions, update prompts, the settings
 * listener's lifetime, ad scheduling and the rate dialog. Each test is bracketed by Fixtures.reset
 * before and after. Activities are started through Robolectric controllers, and after each action
 * the test calls idle with a duration so posted work and database listener callbacks run before
 * the assertions. Because callbacks fire only during those idles, the order of writes, idles and
 * assertions inside each test is part of what is checked.
 */
package com.dralelix.hq.wallpapers;

import static com.dralelix.hq.wallpapers.Fixtures.idle;
import static com.dralelix.hq.wallpapers.Fixtures.keys;
import static com.dralelix.hq.wallpapers.Fixtures.likes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dralelix.hq.wallpapers.adapters.CatViewHolder;
import com.dralelix.hq.wallpapers.models.firebase.Item;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.imagefeed.FeedFragment;
import dialogs.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application cast to PhotoApplication, so tests can reach its picture, temp
     * and shared directory getters and its strings.
     */
    private final PhotoApplication app = (PhotoApplication) RuntimeEnvironment.getApplication();
    /**
     * Default preferences of that application, seeded directly by the splash test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @After
    public void tearDown() {
        Fixtures.reset();
    }

    /**
     * Builds MainActivity through create, start and resume, then idles so the loads queued during
     * startup complete; tests that need a filled feed or category grid start here.
     */
    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return main;
    }

    @Test
    public void splashResetsTheCountAndOpensTheMainScreenAtTheEnd() {
        // commit writes synchronously, so the values are in place before the splash reads them; a
        // badge_count of 4 must come back as 0.
        prefs.edit().putString("update_counts", "1").putInt("badge_count", 4).commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The hand-off happens only once idle advances; the next started activity must then be
        // MainActivity and the splash must be finishing.
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, prefs.getInt("badge_count", -1));
    }

    @Test
    public void tabsListNewestOrMostLikedFirstAndLoadTheNextPageOnScroll() {
        // With these 45 items added, the first page is expected to hold 40, newest key -Nz44
        // first, and the top-rated tab to lead with 44 likes.
        Fixtures.items("items", "-Nz", "cat1", 45);
        MainActivity main = launch();
        FeedFragment news = main.newItemsFragment;
        assertEquals(40, news.items.size());
        assertEquals("-Nz44", keys(news.items).get(0));
        assertEquals("-Nz43", keys(news.items).get(1));
        assertEquals(44, (int) likes(main.topRatedFragment.items).get(0));

        // Scrolling far past the end loads the next page in each tab; 48 is the 45 items added
        // here plus the three the reset seeds, and the HashSet size shows no key was repeated
        // across the page boundary.
        for (FeedFragment tab : new FeedFragment[]{news, main.topRatedFragment}) {
            tab.recyclerView.scrollBy(0, 100000);
            idle(500);
            assertEquals(48, tab.items.size());
            assertEquals(48, new HashSet<>(keys(tab.items)).size());
        }
        // Copying, sorting descending and comparing proves the merged pages kept newest-first
        // order by key and most-liked-first order by likes.
        List<String> newest = new ArrayList<>(keys(news.items));
        Collections.sort(newest, Collections.reverseOrder());
        assertEquals(newest, keys(news.items));
        List<Integer> mostLiked = new ArrayList<>(likes(main.topRatedFragment.items));
        Collections.sort(mostLiked, Collections.reverseOrder());
        assertEquals(mostLiked, likes(main.topRatedFragment.items));
    }

    @Test
    public void aCategoryFiltersBothTabsAndTitlesTheToolbarUntilNewIsTapped() {
        MainActivity main = launch();
        List<Item> cats = main.itemAdapter.items;
        assertEquals(2, cats.size());
        // The adapter's order is not assumed, so the Nature category's position is found by its id
        // before its image is clicked.
        int nature = "cat1".equals(cats.get(0).getId()) ? 0 : 1;
        ((CatViewHolder) main.rcvItems.findViewHolderForAdapterPosition(nature)).postImage.performClick();
        idle(1000);
        TextView title = main.findViewById(R.id.toolbar_txt);
        assertEquals("Nature", title.getText().toString());
        assertEquals("cat1", main.topRatedFragment.filter);
        // With cat1 selected only items 1 and 3 remain: the new tab lists them newest key first,
        // while the top-rated tab puts -Nitem0001 first by likes.
        assertEquals(Arrays.asList("-Nitem0003", "-Nitem0001"), keys(main.newItemsFragment.items));
        assertEquals(Arrays.asList("-Nitem0001", "-Nitem0003"), keys(main.topRatedFragment.items));

        // Tapping New in the drawer header clears the category: the title returns to the app name,
        // all three items come back, and the top-rated filter reads "0".
        main.navigationView.getHeaderView(0).findViewById(R.id.menu_new_title).performClick();
        idle(1000);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
        assertEquals(Arrays.asList("-Nitem0003", "-Nitem0002", "-Nitem0001"), keys(main.newItemsFragment.items));
        assertEquals("0", main.topRatedFragment.filter);
        assertEquals(3, main.topRatedFragment.items.size());

        // A category added while the app runs joins the grid once.
        FirebaseDatabase.getInstance().getReference().child("cats/-Ncat03/id").setValue("cat3");
        idle(100);
        assertEquals(3, main.itemAdapter.items.size());
    }

    @Test
    public void drawerMenuEmptiesTheCacheDeletesSavedImagesAndOpensScreens() throws Exception {
        MainActivity main = launch();
        // A three-byte entry written into Fresco's main disk cache gives the empty-cache action
        // something to remove.
        FileCache cache = ImagePipelineFactory.getInstance().getMainFileCache();
        SimpleCacheKey key = new SimpleCacheKey("img");
        cache.insert(key, out -> out.write(new byte[]{1, 2, 3}));
        // Menu actions are fired through onNavigationItemSelected directly; this one acts only
        // once its confirmation dialog's positive button is pressed.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.action_empty_images_cache));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(cache.hasKey(key));
        assertEquals(app.getString(R.string.msg_empty_images_cache), ShadowToast.getTextOfLatestToast());

        // One .jpg in each of the pictures, temp and shared folders plus a .png in pictures: after
        // the delete action the three .jpg files must be gone and the .png must still exist.
        File saved = new File(app.getPicturesDir(), "a.jpg");
        File temp = new File(app.getTempImagesDir(), "b.jpg");
        File shared = new File(app.getSharedDir(), "c.jpg");
        File other = new File(app.getPicturesDir(), "d.png");
        for (File f : new File[]{saved, temp, shared, other}) assertTrue(f.createNewFile());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.action_delete_saved_images));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(saved.exists() || temp.exists() || shared.exists());
        assertTrue(other.exists());

        // Each action queues a started activity on the shadow, and getNextStartedActivity pops
        // them in order, so every action is checked right after it fires.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_contact));
        assertEquals(ContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_fav));
        assertEquals(FavActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.navigationView.getHeaderView(0).findViewById(R.id.menu_share_title).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.navigationView.getHeaderView(0).findViewById(R.id.menu_rate_image).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewerVersionWarnsOrAsksForTheForcedUpdate() {
        // version_code 9 and upgrade_msg are written before launch; without force_upgrade the
        // message appears only as a toast and no UpdateDialog is attached under the MainActivity
        // class-name tag.
        DatabaseReference settings = FirebaseDatabase.getInstance().getReference().child("settings").child("hqapp");
        settings.child("version_code").setValue(9);
        settings.child("upgrade_msg").setValue("Version 9 is out");
        MainActivity main = launch();
        assertEquals("Version 9 is out", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()));

        // Setting force_upgrade to "1" on the live screen must add the UpdateDialog after idle;
        // its button opens the store page and finishes the activity.
        settings.child("force_upgrade").setValue("1");
        idle(500);
        UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName());
        assertEquals("Version 9 is out", ((TextView) dialog.getView().findViewById(R.id.update_message)).getText().toString());
        dialog.getView().findViewById(R.id.update_button).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void oneSettingsListenerFollowsTheScreenThroughItsRestartsAndNoneOutlivesIt() {
        DatabaseReference settings = FirebaseDatabase.getInstance().getReference().child("settings").child("hqapp");
        // Settings start empty, so the toast count taken after the restarts is the baseline for
        // the single write below.
        settings.removeValue();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two full pause, stop, start, resume cycles: if a restart left an extra listener behind,
        // the one write below would raise the count by more than one.
        controller.pause().stop().start().resume().pause().stop().start().resume();
        idle(1000);
        int shown = ShadowToast.shownToastCount();
        settings.child("version_code").setValue(9);
        idle(500);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // After destroy no listener may remain, so a further write must leave the toast count
        // unchanged.
        controller.pause().stop().destroy();
        settings.child("version_code").setValue(10);
        idle(500);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void adScheduleCountsRequestsOnlyEverySecondCallAndKeepsTheCooldown() {
        MainActivity main = launch();
        // launch alone leaves adCheckCount at 2; the explicit call below raises it to 3 and marks
        // a request as in flight.
        assertEquals(2, PhotoApplication.adCheckCount);
        main.checkAdSchedule();
        assertTrue(main.adRequested);
        assertEquals(3, PhotoApplication.adCheckCount);
        idle(100);
        // the stand-in never fills: the failed load frees the next request
        assertFalse(main.adRequested);
        assertNull(main.admobInterstitial);
        // With no ad loaded, this next check makes no new request.
        main.checkAdSchedule();
        assertFalse(main.adRequested);

        // This InterstitialAd captures the callback the activity registers and fires the shown
        // event from show, so the show counter and date update without loading a real ad.
        final FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        main.admobInterstitial = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback[0] = c;
            }

            @Override
            public void show(Activity activity) {
                callback[0].onAdShowedFullScreenContent();
            }
        };
        main.adLoaded = true;
        assertTrue(main.showInterstitial());
        assertEquals(1, PhotoApplication.adShowCount);
        assertNotNull(PhotoApplication.lastAdShownDate);
        // A second show straight after the first returns false.
        assertFalse(main.showInterstitial());
        // Dismissal must clear both adLoaded and the held ad reference.
        callback[0].onAdDismissedFullScreenContent();
        assertFalse(main.adLoaded);
        assertNull(main.admobInterstitial);

        // At a count of 4 the next check makes no request, and adInterval is expected to read 3.
        PhotoApplication.adCheckCount = 4;
        main.checkAdSchedule();
        assertFalse(main.adRequested);
        assertEquals(3, PhotoApplication.adInterval);

        View banner = main.findViewById(R.id.adView_layout);
        // The remove-ads icon hides the banner container; it must be visible again after
        // idle(27000).
        main.findViewById(R.id.remove_ads_icon).performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idle(27000);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theRateDialogComesAfterTenLaunchesAndFiveDays() {
        SharedPreferences rate = app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // Install date one day back (86400000 ms) with nine launches recorded: this launch makes
        // ten, yet no dialog shows because five days haven't passed.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 86400000L).putInt("launch_times", 9).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Install date moved six days back; the next launch takes launch_times to 11, both
        // thresholds are met and the rate dialog is showing.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 6 * 86400000L).commit();
        launch();
        assertEquals(11, rate.getInt("launch_times", 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
