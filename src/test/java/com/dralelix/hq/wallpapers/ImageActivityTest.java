/*
 * Exercises the full-screen image viewer: paging from the start position, zoom limits and
 * gestures, reloading after a rotation, tap-to-hide controls, and the edit button that writes a
 * watermarked JPEG and starts the editor. Each test builds the viewer with open, which encodes a
 * solid blue 400x200 PNG as a data URL so pages load without a network. Tests reach the live pages
 * through page. Gestures are fed as synthetic MotionEvents by touch and pinch. waitFor lets
 * Fresco's background decode and posted callbacks finish before zoom or file checks.
 */
package com.dralelix.hq.wallpapers;

import static com.dralelix.hq.wallpapers.Fixtures.idle;
import static com.dralelix.hq.wallpapers.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralelix.hq.wallpapers.models.firebase.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.imagefeed.ImageViewerFragment;
import zoomable.ZoomController;

/**
 * Native graphics mode gives Bitmap real pixels, so compress, decode and getPixel work on actual
 * image data, which the watermark check needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {

    /** Fresco's native memory cannot load on the JVM: the pipeline keeps its bytes in Java memory. */
    @Before
    public void javaMemoryFresco() {
        Fixtures.javaMemoryFresco();
    }

    /**
     * Holds the last activity open built, so a test can recreate it or run it through pause, stop
     * and destroy.
     */
    private ActivityController<ImageActivity> controller;

    /** Opens the viewer as the feed does, over items k0..k2 (blue 400x200 images) at pos 1. */
    private ImageActivity open(String url1) {
        // A solid blue image, so any pixel with red above 128 in the saved file can only come from
        // what edit draws on top.
        Bitmap blue = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        ArrayList<Item> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Item item = new Item();
            item.setKey("k" + i);
            // url1 replaces only the middle item's image, the one at the start position; null
            // keeps all three images the same.
            item.setImage_url(i == 1 && url1 != null ? url1 : url);
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putParcelableArrayListExtra("mitems", items).putExtra("pos", 1);
        // setup runs create through resume, so the pager and its current pages exist when open
        // returns.
        controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        return controller.get();
    }

    private static ImageViewerFragment page(ImageActivity activity, int position) {
        // instantiateItem hands back the fragment the adapter already holds for that position, so
        // tests act on the live page rather than a new one. The cast assumes the pager's adapter
        // is a FragmentStatePagerAdapter.
        return (ImageViewerFragment) ((FragmentStatePagerAdapter) activity.pager.getAdapter())
                .instantiateItem(activity.pager, position);
    }

    private static void touch(View view, long time, int action) {
        // A single-pointer event at (100, 100), with down time equal to event time; it is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A one- or two-finger event with the fingers at x0 and x1 (y 100). */
    private static void pinch(View view, int action, int fingers, float x0, float x1) {
        // Pointer ids 0 and 1 keep each finger's identity across the down, pointer-down and move
        // events, so the span can be tracked between them.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = 100;
        }
        long t = SystemClock.uptimeMillis();
        // After the two arrays come meta state and button state 0, x and y precision 1, then
        // device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pagesStartAtPosEachWithItsItemAndZoomInWhenLoaded() throws Exception {
        ImageActivity activity = open(null);
        // The viewer opens at the intent's pos of 1, not at the first page.
        assertEquals(1, activity.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // The neighbouring pages are checked too: each fragment holds the item of its own
            // position.
            assertEquals("k" + i, page(activity, i).item.getKey());
        }
        final ZoomController zoom = page(activity, 1).zoomableView.getZoomableController();
        // Once the image loads, the viewer settles at a scale of 1.3; waitFor retries until decode
        // and zoom reach it.
        waitFor(() -> Math.abs(zoom.getScale() - 1.3f) < 1e-3);
        View view = page(activity, 1).zoomableView;
        // The view's centre maps back to (0.5, 0.5) in relative image coordinates, so the first
        // zoom is centred on the image.
        PointF centre = zoom.viewToImagePoint(new PointF(view.getWidth() / 2f, view.getHeight() / 2f));
        assertEquals(0.5f, centre.x, 0.01f);
        assertEquals(0.5f, centre.y, 0.01f);
    }

    @Test
    public void zoomKeepsTheRequestedPointAndTheLimitsAndDoubleTapZoomsIn() throws Exception {
        ImageActivity activity = open(null);
        final View view = page(activity, 1).zoomableView;
        final ZoomController zoom = page(activity, 1).zoomableView.getZoomableController();
        // The zooms below assume the image has loaded and its first zoom has already run.
        waitFor(() -> zoom.getScale() > 1.2f);
        PointF centre = new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
        // The 2:1 image fills the width; at scale 2 the point a quarter across sits at the
        // centre with the left edge on the view's edge, and the image, lower than the view,
        // stays centred vertically.
        zoom.zoomTo(2f, new PointF(0.25f, 0.1f), centre, ZoomController.LIMIT_ALL, 0, null);
        assertEquals(2f, zoom.getScale(), 1e-4);
        PointF shown = zoom.viewToImagePoint(centre);
        assertEquals(0.25f, shown.x, 1e-3);
        assertEquals(0.5f, shown.y, 1e-3);
        // The left edge may not leave a gap, the scale stays within 1..3.
        zoom.zoomTo(2f, new PointF(0f, 0.5f), centre, ZoomController.LIMIT_ALL, 0, null);
        // Asking for x 0 at the centre would leave a gap left of the image, so the limit pulls it
        // back. At scale 2 the image is twice the view's width, so half the view shows a quarter
        // of the image, and the centre lands on 0.25 again.
        assertEquals(0.25f, zoom.viewToImagePoint(centre).x, 1e-3);
        zoom.zoomTo(10f, new PointF(0.5f, 0.5f), centre, ZoomController.LIMIT_ALL, 0, null);
        // A request for 10 is clamped to the maximum of 3.
        assertEquals(3f, zoom.getScale(), 1e-4);
        // Back to the minimum of 1, so the double tap below has room to zoom.
        zoom.zoomTo(1f, new PointF(0.5f, 0.5f), centre, ZoomController.LIMIT_ALL, 0, null);

        long t = SystemClock.uptimeMillis();
        // Two taps of 50 ms each, starting 100 ms apart, form a double tap; the waitFor then
        // expects it to zoom all the way to 3.
        touch(view, t, MotionEvent.ACTION_DOWN);
        touch(view, t + 50, MotionEvent.ACTION_UP);
        touch(view, t + 100, MotionEvent.ACTION_DOWN);
        touch(view, t + 150, MotionEvent.ACTION_UP);
        waitFor(() -> Math.abs(zoom.getScale() - 3f) < 1e-3);

        // Two fingers spread from 100 to 200 apart double the scale.
        zoom.zoomTo(1f, new PointF(0.5f, 0.5f), centre, ZoomController.LIMIT_ALL, 0, null);
        // The first finger goes down alone; with one pointer, x1 is not read.
        pinch(view, MotionEvent.ACTION_DOWN, 1, 110, 0);
        // The pointer index in the action's index bits marks finger 1 as the one that went down;
        // the span starts at 100, from 110 to 210.
        pinch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 110, 210);
        pinch(view, MotionEvent.ACTION_MOVE, 2, 60, 260);
        assertEquals(2f, zoom.getScale(), 1e-3);
    }

    @Test
    public void aRotatedPageLoadsItsImageAgainAndAViewerClosedBeforeTheLoadIsLeftAlone() throws Exception {
        ImageViewerFragment shown = page(open(null), 1);
        // The page's view has a controller once its image request has been set.
        waitFor(() -> shown.zoomableView.getController() != null);
        // recreate destroys and rebuilds the activity. The page fragment object is kept, as the
        // assertSame shows, and it must set its image again, which the second waitFor checks.
        ImageActivity rotated = controller.recreate().get();
        assertSame(shown, page(rotated, 1));
        waitFor(() -> shown.zoomableView.getController() != null);

        // A second viewer is torn down before its image loads. Idling lets any late load result
        // arrive, and the test passes only if that throws nothing.
        open(null);
        controller.pause().stop().destroy();
        idle(200);
    }

    @Test
    public void tapTogglesTheControls() {
        ImageActivity activity = open(null);
        View view = page(activity, 1).zoomableView;
        // A down and up with no movement make a single tap, which hides the controls.
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN);
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP);
        assertEquals(View.GONE, activity.controls.getVisibility());
        // A full second of looper time, so the next tap counts as a new single tap rather than the
        // second half of a double tap, which would zoom instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN);
        touch(view, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
    }

    @Test
    public void editSavesTheWatermarkedImageAndOpensTheEditorOnIt() throws Exception {
        final ImageActivity activity = open(null);
        // The button stays disabled while edit works and is enabled again when it ends; that is
        // how the test knows the file has been written.
        activity.editButton.performClick();
        assertFalse(activity.editButton.isEnabled());
        waitFor(() -> activity.editButton.isEnabled());

        // The file is named after the item at position 1, k1, inside the app's temp images folder.
        File file = new File(PhotoApplication.getInstance().getTempImagesDir(), "k1.jpg");
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(400, saved.getWidth());
        int light = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                // Red above 128 cannot come from the blue image, so every such pixel belongs to
                // the watermark. It must lie in the lower right (x over 200, y over 150) and cover
                // more than 50 pixels.
                if (Color.red(saved.getPixel(x, y)) > 128) {
                    light++;
                    assertTrue(x > 200 && y > 150);
                }
            }
        }
        assertTrue(light > 50);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), started.getComponent().getClassName());
        // The editor receives the saved file's path and the item key as the photo name.
        assertEquals(file.getPath(), started.getStringExtra("mphoto_path"));
        assertEquals("k1", started.getStringExtra("mphoto_name"));

        // The picture is decoded now: edit saves nothing new and opens the editor again.
        activity.editButton.performClick();
        waitFor(() -> activity.editButton.isEnabled());
        assertEquals(file.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("mphoto_path"));
    }

    @Test
    public void editWithoutASavedImageAsksToSaveFirst() throws Exception {
        // A file URL that names no existing file, so the middle image never decodes.
        final ImageActivity activity = open("file:///none/missing.jpg");
        activity.editButton.performClick();
        waitFor(() -> activity.editButton.isEnabled());
        // With nothing decoded there is nothing to save: edit only shows this toast, starts no
        // editor and writes no k1.jpg.
        assertEquals("must save picture , first !...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(PhotoApplication.getInstance().getTempImagesDir(), "k1.jpg").exists());
    }
}
