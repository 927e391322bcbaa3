package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import images.ImageLoader;
import threads.ThreadPoolManager;

@RunWith(RobolectricTestRunner.class)
public class PhotoApplicationTest {

    @Test
    public void startStartsFrescoTheSeededDatabaseAndThePool() {
        assertSame(RuntimeEnvironment.getApplication(), PhotoApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ThreadPoolManager.instance.executor);
        assertNotNull(ImageLoader.instance);
        assertEquals("nicearabic-Reg.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());

        final List<DataSnapshot> got = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("items").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got.add(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got.get(0).getChildrenCount());
    }
}
