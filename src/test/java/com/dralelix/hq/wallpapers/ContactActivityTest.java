package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.AppInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Before
    public void freshDatabase() {
        FirebaseDatabase.reset();
    }

    @Test
    public void formMarksTheEmptyFieldsInTurnThenWritesTheMessage() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        EditText mail = activity.findViewById(R.id.title_txt);
        EditText msg = activity.findViewById(R.id.msg_txt);
        Button send = activity.findViewById(R.id.button_action);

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

        final List<DataSnapshot> got = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("msgs").child(AppInfoHelper.getId(activity))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        got.add(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.get(0).getChildrenCount());
        DataSnapshot entry = got.get(0).getChildren().iterator().next();
        assertEquals("me@example.com", entry.child("mail_phone").getValue());
        assertEquals("Nice app", entry.child("msg_txt").getValue());
    }
}
