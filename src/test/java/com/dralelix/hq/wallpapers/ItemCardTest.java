/*
 * Tests the item cards of the main screen's new feed. It covers opening the viewer from a card,
 * keeping each card's likes text right as cards are recycled, and the like button writing to both
 * database trees and to the stored likes. It also covers the admin renew and delete buttons and
 * the favourite toggle. Each test starts from reset seed data, with Fresco on Java memory, a
 * freshly set-up MainActivity and a second of looper time for the feed to load. tearDown resets
 * again, so writes made here do not reach the next test.
 */
package com.dralelix.hq.wallpapers;

import static com.dralelix.hq.wallpapers.Fixtures.idle;
import static com.dralelix.hq.wallpapers.Fixtures.keys;
import static com.dralelix.hq.wallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dralelix.hq.wallpapers.adapters.ItemViewHolder;
import com.dralelix.hq.wallpapers.models.firebase.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.FeedAdapter;
import app.imagefeed.FeedFragment;
import app.util.AppInfoHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemCardTest {
    private MainActivity main;
    private FeedFragment feed;

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.javaMemoryFresco();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        feed = main.newItemsFragment;
    }

    @After
    public void tearDown() {
        Fixtures.reset();
    }

    /** The card of the item with this key in the "new" tab (newest first: 0003, 0002, 0001). */
    private ItemViewHolder card(String key) {
        // The card lookup needs the key's row to be laid out; a row that is off screen has no view
        // holder to return.
        return (ItemViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(keys(feed.items).indexOf(key));
    }

    /** The cards the grid shows now. */
    private List<ItemViewHolder> shownCards() {
        List<ItemViewHolder> cards = new ArrayList<>();
        // Only the attached children, the cards on screen now, not every row of the adapter.
        for (int i = 0; i < feed.recyclerView.getChildCount(); i++) {
            cards.add((ItemViewHolder) feed.recyclerView.getChildViewHolder(feed.recyclerView.getChildAt(i)));
        }
        return cards;
    }

    @Test
    public void aTapOpensTheViewerOnTheFeedOrOnAWindowOfAHundredRows() {
        // -Nitem0002 is second in the newest-first feed, so the viewer opens over the whole feed
        // at pos 1.
        card("-Nitem0002").postImage.performClick();
        idle(1000);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<Item> shown = intent.getParcelableArrayListExtra("mitems");
        assertEquals(keys(feed.items), keys(shown));
        assertEquals(1, intent.getIntExtra("pos", -1));

        // 147 more rows after the 3 seeded ones make 150, more than the 100-row window.
        for (int i = 0; i < 147; i++) {
            Item item = new Item();
            item.setKey("k" + i);
            feed.items.add(item);
        }
        View view = feed.getView();
        // Called directly: the added rows were never laid out, so they have no cards to click.
        feed.adapter.itemClickListener.onItemClick((Item) feed.items.get(130), 130, view);
        intent = shadowOf(main).getNextStartedActivity();
        // Row 130 of 150 opens a window from that row to the end: 20 rows, with the tapped row at
        // pos 0.
        assertEquals(20, intent.getParcelableArrayListExtra("mitems").size());
        assertEquals(0, intent.getIntExtra("pos", -1));
        // Row 10 holds k7, after the 3 seed rows. The window starts there and takes the full 100
        // rows.
        feed.adapter.itemClickListener.onItemClick((Item) feed.items.get(10), 10, view);
        ArrayList<Item> window = shadowOf(main).getNextStartedActivity().getParcelableArrayListExtra("mitems");
        assertEquals(100, window.size());
        assertEquals("k7", window.get(0).getKey());
    }

    @Test
    public void cardsRecycledWhileScrollingShowTheirOwnItemsCount() throws Exception {
        // 30 extra items give enough rows that scrolling rebinds cards to other items.
        Fixtures.items("items", "-Vy0", "cat1", 30);
        feed.onRefresh();
        idle(1000);
        Map<ItemViewHolder, String> firstKeys = new HashMap<>();
        boolean recycled = false;
        for (int step = 0; step < 12; step++) {
            // Every shown card's likes text must match its current item before the next scroll; a
            // recycled card still showing its former item's count would fail here.
            waitFor(() -> shownCards().stream().allMatch(card ->
                    String.valueOf(card.item.getLikes_count()).equals(card.likes_tv.getText().toString())));
            for (ItemViewHolder card : shownCards()) {
                firstKeys.putIfAbsent(card, card.item.getKey());
                // A card first seen with one key and later holding another proves recycling
                // happened, so the check above was tested on rebound cards.
                recycled |= !firstKeys.get(card).equals(card.item.getKey());
            }
            feed.recyclerView.scrollBy(0, 250);
            idle(100);
        }
        assertTrue(recycled);
    }

    @Test
    public void aLikeCountsOnBothPathsShowsOnTheCardAndIsRememberedButNeedsTheNetwork() throws Exception {
        waitFor(() -> "5".equals(card("-Nitem0001").likes_tv.getText().toString()));
        card("-Nitem0001").btn_like.performClick();
        idle(100);
        // Database integers read back as Long, hence 6L. The item's own path and its group path
        // must both carry the new count.
        assertEquals(6L, Fixtures.read("items/-Nitem0001/likes_count"));
        assertEquals(6L, Fixtures.read("group-items/cat1/-Nitem0001/likes_count"));
        assertTrue(AppInfoHelper.getLikes(main).contains("-Nitem0001"));
        assertEquals(main.getString(R.string.like_added), ShadowToast.getTextOfLatestToast());
        waitFor(() -> "6".equals(card("-Nitem0001").likes_tv.getText().toString()));
        // A second press undoes the like: the count returns to 5 in both trees, and the key leaves
        // the stored likes.
        card("-Nitem0001").btn_like.performClick();
        idle(100);
        assertEquals(5L, Fixtures.read("items/-Nitem0001/likes_count"));
        assertEquals(5L, Fixtures.read("group-items/cat1/-Nitem0001/likes_count"));
        waitFor(() -> "5".equals(card("-Nitem0001").likes_tv.getText().toString()));
        assertFalse(AppInfoHelper.getLikes(main).contains("-Nitem0001"));

        // With no active network the press writes nothing: -Nitem0003 keeps 1 like, and the
        // bad-connection toast shows.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        card("-Nitem0003").btn_like.performClick();
        idle(100);
        assertEquals(1L, Fixtures.read("items/-Nitem0003/likes_count"));
        assertEquals(main.getString(R.string.set_bad_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdminButtonsRenewOrDeleteTheItemInBothTreesAndItsFile() throws Exception {
        // A separate adapter, with TRUE as its third argument, makes a card that the test binds by
        // hand to the first row, -Nitem0003.
        FeedAdapter admin = new FeedAdapter(main, feed.items, Boolean.TRUE, null);
        ItemViewHolder card = (ItemViewHolder) admin.onCreateViewHolder(feed.recyclerView, 0);
        card.bind((Item) feed.items.get(0));
        card.renew_img.performClick();
        idle(100);
        Map<?, ?> items = (Map<?, ?>) Fixtures.read("items");
        // The old key is gone from items, and both trees' entry counts are checked after the
        // renew.
        assertNull(items.get("-Nitem0003"));
        assertEquals(3, items.size());
        assertEquals(2, ((Map<?, ?>) Fixtures.read("group-items/cat1")).size());

        // Creates the file storage holds for -Nitem0002 in group cat2, so the test can see the
        // delete remove it.
        File stored = new File("target/firebase-storage/storage-bucket.example/items/cat2/-Nitem0002/img2");
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        assertTrue(stored.getParentFile().mkdirs() || stored.getParentFile().isDirectory());
        assertTrue(stored.createNewFile());
        card.bind((Item) feed.items.get(1));
        card.delete_img.performClick();
        idle(100);
        assertNull(Fixtures.read("items/-Nitem0002"));
        assertNull(Fixtures.read("group-items/cat2/-Nitem0002"));
        assertFalse(stored.exists());
        assertEquals("item deleted...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheRow() {
        ItemViewHolder card = card("-Nitem0002");
        card.btn_fav.performClick();
        // The favourite goes straight into the image cache with no looper idle, and a second press
        // takes the count back to 0.
        assertEquals(1, PhotoApplication.imageCache.getFavoriteCount("-Nitem0002"));
        assertEquals(main.getString(R.string.set_success_fav_image), ShadowToast.getTextOfLatestToast());
        card.btn_fav.performClick();
        assertEquals(0, PhotoApplication.imageCache.getFavoriteCount("-Nitem0002"));
    }
}
