package com.dralelix.hq.wallpapers.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dralelix.hq.wallpapers.ContactActivity;
import com.dralelix.hq.wallpapers.R;
import com.dralelix.hq.wallpapers.design.dialogs.ShareDialog;
import com.dralelix.hq.wallpapers.design.images.ImageBehavior;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesignLeftoversTest {

    @Test
    public void shareDialogClosesOnlyOnNoThanks() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShareDialog share = new ShareDialog();
        share.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = share.getDialog();
        share.fragment_share_other_button.performClick();
        assertTrue(dialog.isShowing());
        share.fragment_share_no_thanks_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void imageBehaviorShrinksTheAvatarAsTheToolbarScrollsUp() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        CoordinatorLayout.LayoutParams toolbarParams = new CoordinatorLayout.LayoutParams(400, 2 * statusBar);
        toolbarParams.topMargin = 100;
        parent.addView(toolbar, toolbarParams);
        CoordinatorLayout.LayoutParams avatarParams = new CoordinatorLayout.LayoutParams(96, 96);
        avatarParams.setBehavior(new ImageBehavior(activity, null));
        parent.addView(new SimpleDraweeView(activity), avatarParams);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);

        // At rest the toolbar's centre less the status bar is its top: the avatar keeps its size.
        parent.dispatchDependentViewsChanged(toolbar);
        assertEquals(96, avatarParams.width);
        assertEquals(96, avatarParams.height);
        toolbar.setTranslationY(-100);
        parent.dispatchDependentViewsChanged(toolbar);
        assertEquals(res.getDimensionPixelOffset(R.dimen.image_small_width), avatarParams.width);
        assertEquals(avatarParams.width, avatarParams.height);
    }
}
