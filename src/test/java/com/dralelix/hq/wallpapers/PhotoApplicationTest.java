/*
 * Checks what application startup leaves in place under Robolectric: PhotoApplication.getInstance
 * is the Robolectric application, Fresco is initialized, the thread pool executor and ImageLoader
 * exist, and the default typeface's family is nicearabic-Reg.ttf.
 */
package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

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

        // After Fixtures.reset the items node must hold exactly three entries, the base that other
        // tests count on, such as the 45 + 3 = 48 feed.
        Fixtures.reset();
        assertEquals(3, ((Map<?, ?>) Fixtures.read("items")).size());
    }
}
