/*
 * Drives the contact form under Robolectric. Pressing send with both fields blank flags the
 * message field first and then the mail field. Once both are filled, it shows the success toast,
 * clears both fields and stores exactly one entry under msgs/ and the app id, holding the mail and
 * the text.
 */
package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.util.AppInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Before
    public void freshDatabase() {
        // Clears whatever earlier tests wrote, so the single-entry check at the end counts only
        // this test's message.
        FirebaseDatabase.reset();
    }

    @Test
    public void formMarksTheEmptyFieldsInTurnThenWritesTheMessage() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        EditText mail = activity.findViewById(R.id.title_txt);
        EditText msg = activity.findViewById(R.id.msg_txt);
        Button send = activity.findViewById(R.id.button_action);

        // With both fields empty, only the message field gets the error. The mail field is flagged
        // only after the message has text.
        send.performClick();
        assertEquals("*", msg.getError().toString());
        assertNull(mail.getError());
        msg.setText("Nice app");
        send.performClick();
        assertNull(msg.getError());
        assertEquals("*", mail.getError().toString());

        mail.setText("me@example.com");
        send.performClick();
        assertEquals(activity.getString(R.string.set_succes_process), ShadowToast.getTextOfLatestToast());
        assertEquals("", msg.getText().toString());
        assertEquals("", mail.getText().toString());

        // The entry's key is not checked, so the test takes the map's only value, whatever key the
        // write produced.
        Map<?, ?> sent = (Map<?, ?>) Fixtures.read("msgs/" + AppInfoHelper.getId(activity));
        assertEquals(1, sent.size());
        Map<?, ?> entry = (Map<?, ?>) sent.values().iterator().next();
        assertEquals("me@example.com", entry.get("mail_phone"));
        assertEquals("Nice app", entry.get("msg_txt"));
    }
}
