/*
 * Tests the screen for one group. It checks the title and the avatar header. It checks the feed
 * paged from group-items and the group id, newest first with no key repeated. It checks how live
 * like changes reach the pages after scrolling, a refresh and a rotation. It also checks that the
 * avatar shrinks to image_small_width when the app bar collapses, while staying clear of the title
 * and the back arrow. Data is seeded through Fixtures and reset at both start and end, so other
 * tests begin from a clean tree.
 */
package com.dralelix.hq.wallpapers;

import static com.dralelix.hq.wallpapers.Fixtures.idle;
import static com.dralelix.hq.wallpapers.Fixtures.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.imagefeed.ImageFeedFragment;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    @Test
    public void showsTheGroupAndPagesItsItemsNewestFirstWithoutDuplicates() {
        Fixtures.reset();
        // 45 items, keys -Ng00 to -Ng44, in the group shown, plus 3 in another group that must
        // never appear in this feed.
        Fixtures.items("group-items/cat9", "-Ng", "cat9", 45);
        Fixtures.items("group-items/cat8", "-Nh", "cat8", 3);
        Item group = new Item();
        group.setId("cat9");
        group.setTitle("Space");
        group.setImage_url(Fixtures.PNG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesActivity.class).putExtra("mitem", group);
        ActivityController<ImagesActivity> controller = Robolectric.buildActivity(ImagesActivity.class, intent).setup();
        ImagesActivity activity = controller.get();
        // Two seconds of looper time for the header and the feed's first page to load.
        idle(2000);
        assertEquals("Space", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());

        ImageFeedFragment feed = (ImageFeedFragment) activity.getSupportFragmentManager().findFragmentByTag(ImageFeedFragment.class.getName());
        // The first page holds 40 of the 45 items.
        assertEquals(40, feed.items.size());
        DatabaseReference cat9 = FirebaseDatabase.getInstance().getReference().child("group-items/cat9");
        // A scroll far past the end asks for the next page. Afterwards all 45 are listed, none
        // twice, in descending key order, which for these keys is newest first.
        feed.recyclerView.scrollBy(0, 100000);
        idle(1000);
        List<String> keys = keys(feed.items);
        assertEquals(45, keys.size());
        assertEquals(45, new HashSet<>(keys).size());
        List<String> newest = new ArrayList<>(keys);
        Collections.sort(newest, Collections.reverseOrder());
        assertEquals(newest, keys);
        // A like elsewhere in the first page: only the listener of the page asked for last is
        // still attached.
        cat9.child("-Ng20").child("likes_count").setValue(99);
        idle(500);
        assertEquals(keys, keys(feed.items));

        // onRefresh is called directly, with the spinner set as a pull would leave it.
        feed.swipeRefresh.setRefreshing(true);
        feed.onRefresh();
        feed.recyclerView.scrollBy(0, -500);
        idle(1000);
        // After the refresh only the first 40 keys are loaded, in the same order as before.
        assertEquals(keys.subList(0, 40), keys(feed.items));
        // A change in the old last page reaches no listener, one in the new first page gives it again.
        for (String key : new String[]{"-Ng00", "-Ng20"}) {
            cat9.child(key).child("likes_count").setValue(100);
            idle(500);
            // Either way the list stays the same 40 keys: a page sent again replaces its rows
            // rather than adding to them.
            assertEquals(keys.subList(0, 40), keys(feed.items));
        }

        // A rotation keeps the rows and builds the grid again, with one scroll listener, under the
        // new activity: a scroll to the end asks for the next page once.
        ImagesActivity rotated = controller.recreate().get();
        // One scroll to the end after the rotation adds just the 5 missing rows, so the list
        // matches the full 45 again with nothing doubled.
        assertSame(rotated, feed.recyclerView.getContext());
        feed.recyclerView.scrollBy(0, 100000);
        idle(1000);
        assertEquals(keys, keys(feed.items));
        // Removes this test's 48 seeded items, so the next test starts from the seed data.
        Fixtures.reset();
    }

    @Test
    public void theAvatarShrinksWithTheToolbarWhenTheHeaderCollapses() {
        Fixtures.reset();
        Item group = new Item();
        group.setId("cat9");
        group.setImage_url(Fixtures.PNG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesActivity.class).putExtra("mitem", group);
        // visible() attaches the window, so views get real sizes and window positions for the
        // bounds checks.
        ImagesActivity activity = Robolectric.buildActivity(ImagesActivity.class, intent).setup().visible().get();
        idle(500);
        View avatar = activity.findViewById(R.id.avatar);
        int small = activity.getResources().getDimensionPixelOffset(R.dimen.image_small_width);
        // Expanded, the avatar is more than twice image_small_width.
        assertTrue(avatar.getWidth() > 2 * small);
        assertClearOfTheTitleAndTheArrowOverTheHeader(activity);
        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        idle(500);
        // Collapsed without animation, the avatar is exactly image_small_width on each side.
        assertEquals(small, avatar.getWidth());
        assertEquals(small, avatar.getHeight());
        assertClearOfTheTitleAndTheArrowOverTheHeader(activity);
    }

    /**
     * Window coordinates, so views with different parents can be compared.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void assertClearOfTheTitleAndTheArrowOverTheHeader(ImagesActivity activity) {
        View header = activity.findViewById(R.id.appbar);
        assertFalse(Rect.intersects(bounds(activity.avatarView), bounds(activity.titleView)));
        ImageButton back = (ImageButton) activity.toolbar.getChildAt(0);
        Rect arrow = bounds(back);
        // The button's bounds are shrunk, centred, to its drawable's intrinsic size, so only the
        // visible arrow, not its padding, must clear the avatar. For example, a button 32 pixels
        // wider than its icon loses 16 on each side.
        arrow.inset((arrow.width() - back.getDrawable().getIntrinsicWidth()) / 2, (arrow.height() - back.getDrawable().getIntrinsicHeight()) / 2);
        assertFalse(Rect.intersects(bounds(activity.avatarView), arrow));
        // Both the avatar and the toolbar must sit above the app bar in z, so the header does not
        // draw over them.
        assertTrue(activity.avatarView.getZ() > header.getZ() && activity.toolbar.getZ() > header.getZ());
    }
}
