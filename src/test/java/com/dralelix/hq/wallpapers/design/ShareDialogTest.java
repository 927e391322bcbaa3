/*
 * Starts ContactActivity under Robolectric, shows the share dialog fragment under the tag share,
 * and checks two buttons: the other share button leaves the dialog open, while the no-thanks
 * button dismisses it and removes the fragment.
 */
package com.dralelix.hq.wallpapers.design;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dralelix.hq.wallpapers.ContactActivity;
import com.dralelix.hq.wallpapers.design.dialogs.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareDialogClosesOnlyOnNoThanks() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShareDialog share = new ShareDialog();
        share.show(activity.getSupportFragmentManager(), "share");
        // show() only commits a fragment transaction, so the main looper is idled to run it;
        // before that getDialog() can still return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is captured here because DialogFragment drops its dialog reference once its
        // view is destroyed, and the later assertions need the same Dialog.
        Dialog dialog = share.getDialog();
        share.fragment_share_other_button.performClick();
        assertTrue(dialog.isShowing());
        share.fragment_share_no_thanks_button.performClick();
        // Lets the removal transaction run before findFragmentByTag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
