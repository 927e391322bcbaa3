/*
 * Robolectric tests of shared helpers: JPEG listing from a temporary folder, preference readers on
 * an empty store, online detection through a shadowed ConnectivityManager, and bitmap helpers
 * checked on single pixels.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listJpegFilesKeepsOnlyJpegFilesInAListCallersCanExtend() throws Exception {
        folder.newFile("a.jpg");
        folder.newFile("b.JPG");
        folder.newFile("c.png");
        folder.newFolder("d.jpg");
        // Only a.jpg and b.JPG count: the extension match ignores case, and both the PNG and a
        // directory named like a JPEG are left out.
        List<File> files = ImageUtils.listJpegFiles(folder.getRoot());
        assertEquals(2, files.size());
        // Listing a folder that does not exist must still return a list that accepts addAll.
        files.addAll(ImageUtils.listJpegFiles(new File(folder.getRoot(), "missing")));
    }

    @Test
    public void preferenceReadersHaveUsableDefaults() {
        assertEquals("", AppInfoHelper.getLikes(context));
        assertEquals(0, Integer.parseInt(AppInfoHelper.getUpdateVersion(context)));
        assertTrue(AppInfoHelper.getAdNetwork(context).equalsIgnoreCase("Google"));
        // Likes are stored as one string under items_likes and read back from it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("items_likes", ";k1;k2").commit();
        assertTrue(AppInfoHelper.getLikes(context).contains("k2"));
    }

    @Test
    public void offlineWhenThereIsNoActiveNetwork() {
        assertTrue(MessageHost.isOnline());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network; clearing it must make isOnline false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(MessageHost.isOnline());
    }

    @Test
    public void bitmapHelpersWorkOnThePixels() {
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 40, 10));
        source.setPixel(4, 3, Color.BLUE);
        int gray = ImageUtils.toGrayscale(source).getPixel(0, 0);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));

        Bitmap centre = ImageUtils.cropCenterScale(source, 4, 2);
        assertEquals(4, centre.getWidth());
        // The blue pixel at the source centre (4, 3) is expected at (2, 1) in the 4 by 2 crop.
        assertEquals(Color.BLUE, centre.getPixel(2, 1));
        // With 0 as the second argument, the centre pixel is expected unchanged.
        assertEquals(Color.BLUE, ImageUtils.toCircleBitmap(source, 0).getPixel(4, 3));
    }
}
