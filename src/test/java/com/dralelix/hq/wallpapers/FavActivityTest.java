/*
 * Checks the favourites screen over three rows put straight into the image cache. The rows are
 * listed newest first. A row's delete button removes it from the list and from the cache. A tap on
 * an image opens the viewer with the rows that remain and the tapped position. After a recreate,
 * the same fragment rebinds its grid to the new activity.
 */
package com.dralelix.hq.wallpapers;

import static com.dralelix.hq.wallpapers.Fixtures.idle;
import static com.dralelix.hq.wallpapers.Fixtures.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralelix.hq.wallpapers.adapters.FavViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cache.ImageCache;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    @Test
    public void listsTheRowsNewestFirstDeletesOneAndOpensTheViewerOnTheRest() {
        // A fresh cache for this test. Rows go in as k1, k2, k3, so the expected order k3, k2, k1
        // means newest first.
        PhotoApplication.imageCache = new ImageCache(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"k1", "k2", "k3"}) {
            PhotoApplication.imageCache.addFavorite(key, "cat1", Fixtures.PNG, Fixtures.PNG);
        }
        ActivityController<FavActivity> controller = Robolectric.buildActivity(FavActivity.class).setup();
        FavActivity activity = controller.get();
        // Half a second of main-looper time so the work posted while loading fills the list before
        // it is read.
        idle(500);
        FavActivityFragment fragment = (FavActivityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fav_fragment);
        assertEquals(Arrays.asList("k3", "k2", "k1"), keys(fragment.items));

        ((FavViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1)).delete.performClick();
        idle(500);
        assertEquals("Image Deleted...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("k3", "k1"), keys(fragment.items));
        // A count of zero shows the row left the cache, not just the adapter's list.
        assertEquals(0, PhotoApplication.imageCache.getFavoriteCount("k2"));

        ((FavViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1)).postImage.performClick();
        // After the delete, position 1 holds k1, so the viewer gets the two remaining rows and pos
        // 1.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("k3", "k1"), keys(intent.getParcelableArrayListExtra("mitems")));
        assertEquals(1, intent.getIntExtra("pos", -1));

        // A rotation keeps the list and builds the grid again under the new activity.
        FavActivity rotated = controller.recreate().get();
        // assertSame, not equals: the fragment instance itself survives. Its grid must now hang
        // off the new activity, not the destroyed one.
        assertSame(fragment, rotated.getSupportFragmentManager().findFragmentById(R.id.fav_fragment));
        assertSame(rotated, fragment.recyclerView.getContext());
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
    }
}
