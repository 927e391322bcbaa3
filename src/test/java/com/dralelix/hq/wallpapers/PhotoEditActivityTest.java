/*
 * Exercises the photo editor screen under Robolectric: each test opens PhotoEditActivity on a
 * freshly written 60x40 JPEG, then drives the sticker canvas, the CPU and GPU filter buttons, the
 * colour, font and text dialogs, saving, sharing and the help dialog. Helpers turn view clicks and
 * synthetic MotionEvents into editor actions and run the main looper afterwards so posted work is
 * applied before assertions. Filter results come back through updateHandler from a worker thread,
 * so tests either poll for a new bitmap while idling the looper or poll for the pending message
 * without idling, which lets them look at the state between the worker finishing and the result
 * being applied.
 */
package com.dralelix.hq.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.dralelix.hq.wallpapers.design.dialogs.FilterDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.TextSticker;
import colorpicker.ColorPickerView;
import colorslider.LightnessSlider;
import editor.EditSettings;
import editor.EditState;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import team.uptech.motionviews.ui.StickerSelectActivity;
import texteditor.TextEditorDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PhotoEditActivity activity;

    /**
     * FirebaseDatabase.reset clears database state left by earlier tests, and editHelpChecked = 1
     * keeps the help dialog from opening so it never becomes the latest dialog in other tests.
     */
    @Before
    public void openPhoto() throws Exception {
        FirebaseDatabase.reset();
        PhotoApplication.editHelpChecked = 1;
        // The device configuration's GL ES version is set before the activity is built, so it is
        // already reported when the editor starts.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        activity = open();
    }

    /**
     * Writes a one-colour photo into the cache dir and starts the editor with its path and the
     * name p1, which reappears in saved and shared file names; the returned activity is not stored
     * in the field, so a caller that reopens keeps the earlier instance there.
     */
    private PhotoEditActivity open() throws Exception {
        File file = new File(context.getCacheDir(), "photo.jpg");
        writeJpeg(file, Color.rgb(200, 100, 40));
        Intent intent = new Intent(context, PhotoEditActivity.class).putExtra("mphoto_path", file.getPath()).putExtra("mphoto_name", "p1");
        PhotoEditActivity a = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Fills a 60x40 ARGB bitmap with one colour and writes it as a quality-100 JPEG, creating
     * parent folders first for paths such as gallery/pick.jpg.
     */
    private static void writeJpeg(File file, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Runs everything queued on the main looper; without it posted UI work and handler messages
     * stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The loaded photo is taken to be the first entity in motionView, ahead of any sticker added
     * later.
     */
    private BitmapSticker photo() {
        return (BitmapSticker) activity.motionView.entities.get(0);
    }

    /** Touches the canvas with one or two fingers at the given x, y pairs. */
    private void touch(int action, float... xy) {
        // n = xy.length / 2 pointers with ids 0 to n-1, so a two-finger gesture keeps the same ids
        // across DOWN, POINTER_DOWN and MOVE; an odd trailing value is dropped by the integer
        // division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent handles the event synchronously, so entity state can be asserted
        // right after each call without idling.
        activity.motionView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Remembers the current bitmap, clicks, then polls up to 500 rounds of 10 ms (about 5 s),
     * idling each round so the result message can be handled, until the photo's bitmap object
     * changes; the progress layout must be gone by then.
     */
    private Bitmap awaitFilter(int buttonId) throws InterruptedException {
        Bitmap before = photo().bitmap;
        click(buttonId);
        for (int i = 0; i < 500 && photo().bitmap == before; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        return photo().bitmap;
    }

    /** Waits, without running the main looper, until the filter worker has sent its result. */
    private void awaitResultMessage() throws InterruptedException {
        // Polls for message 1, the worker's result, for up to 500 rounds of 10 ms; the message
        // stays queued, so the caller sees the state just before it is applied.
        for (int i = 0; i < 500 && !activity.updateHandler.hasMessages(1); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search returning the first view, the root included, that is an instance of type,
     * or null; it reaches the colour wheel and lightness slider inside the dialog's decor view
     * without ids.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePhotoBecomesTheSelectedStickerTheSquareButtonCutsItAndRestoreAllReloadsIt() {
        assertEquals(1, activity.motionView.entities.size());
        BitmapSticker photo = photo();
        assertSame(photo, activity.motionView.getSelectedEntity());
        assertEquals(60, photo.bitmap.getWidth());
        assertEquals(activity.motionView.getWidth() / 2f, photo.getCenter().x, 1f);
        click(R.id.editor_square);
        assertEquals(40, photo.bitmap.getWidth());
        assertEquals(activity.motionView.getWidth() / 2f, photo.getCenter().x, 1f);
        click(R.id.image_restore_all);
        assertEquals(1, activity.motionView.entities.size());
        assertNotSame(photo, photo());
        assertEquals(60, photo().bitmap.getWidth());
    }

    @Test
    public void aPickerStickerIsAddedThenMovedScaledRotatedMirroredAndDeletedOnTheCanvas() {
        // The editor only starts the picker; the test builds StickerSelectActivity from that
        // intent, clicks grid position 1 and returns the picker's result through receiveResult.
        click(R.id.sticker_new);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(StickerSelectActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.stickers_grid);
        grid.performItemClick(null, 1, 1);
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getStringExtra("extra_sticker_id").startsWith("stickers/"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
        Sticker sticker = activity.motionView.getSelectedEntity();
        assertEquals(2, activity.motionView.entities.size());
        EditState model = sticker.getModel();
        // A freshly picked sticker starts at scale 0.4.
        assertEquals(0.4f, model.scale, 1e-6);

        // A one-finger drag of 20 px to the right must move the centre 20 px.
        PointF c = sticker.getCenter();
        touch(MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(MotionEvent.ACTION_MOVE, c.x + 20, c.y);
        touch(MotionEvent.ACTION_UP, c.x + 20, c.y);
        assertEquals(c.x + 20, sticker.getCenter().x, 0.5f);
        c = sticker.getCenter();
        // Two fingers 20 px apart horizontally move to 40 px apart vertically: the distance
        // doubles, so scale goes from 0.4 to 0.8, and the line between them turns from horizontal
        // to vertical, 90 degrees.
        touch(MotionEvent.ACTION_DOWN, c.x - 10, c.y);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c.x - 10, c.y, c.x + 10, c.y);
        touch(MotionEvent.ACTION_MOVE, c.x, c.y - 20, c.x, c.y + 20);
        assertEquals(0.8f, model.scale, 1e-4);
        assertEquals(90f, model.rotation, 1e-3);

        // A draw precedes each handle tap, giving flipBounds and deleteBounds the positions whose
        // centres are tapped.
        activity.motionView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        tap(sticker.flipBounds.exactCenterX(), sticker.flipBounds.exactCenterY());
        assertTrue(model.mirrored);
        activity.motionView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        tap(sticker.deleteBounds.exactCenterX(), sticker.deleteBounds.exactCenterY());
        assertEquals(1, activity.motionView.entities.size());
        assertNull(activity.motionView.getSelectedEntity());
        // With the sticker deleted nothing is selected, so a filter button only shows the
        // please-select toast.
        click(R.id.btn_gray);
        assertEquals("please select image !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextStickerIsEditedAndItsFontColourAndSizeChangeTheRenderedText() {
        // The text editor is found through the framework fragment manager, not the support one,
        // under its class-name tag, and it starts empty.
        click(R.id.txt_new);
        TextSticker text = activity.getSelectedTextEntity();
        TextEditorDialog editor = (TextEditorDialog) activity.getFragmentManager().findFragmentByTag(TextEditorDialog.class.getName());
        assertEquals("", editor.editText.getText().toString());
        editor.editText.setText("Hello");
        editor.getView().findViewById(R.id.text_editor_done).performClick();
        idle();
        EditSettings model = (EditSettings) text.model;
        assertEquals("Hello", model.text);

        // Item 0 of the font list is DejaVuSansMono.ttf, and the text paint must hold the very
        // Typeface instance that fontLoader returns for that file.
        click(R.id.add_font);
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        fonts.getListView().performItemClick(null, 0, 0);
        assertEquals("DejaVuSansMono.ttf", model.shadow.font);
        assertSame(activity.fontLoader.getTypeface("DejaVuSansMono.ttf"), text.textPaint.getTypeface());

        click(R.id.txt_color);
        AlertDialog colors = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(colors.getWindow().getDecorView(), ColorPickerView.class);
        LightnessSlider lightness = find(colors.getWindow().getDecorView(), LightnessSlider.class);
        // Touching the right end of the lightness slider and the right-hand middle of the wheel
        // picks Color.RED, which both the model's shadow colour and the paint must take once OK is
        // pressed.
        lightness.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lightness.getWidth(), 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        colors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, model.shadow.color);
        assertEquals(Color.RED, text.textPaint.getColor());

        // Zoom in must enlarge the text and zoom out must bring it back to the starting size
        // within 0.01.
        float size = text.textPaint.getTextSize();
        click(R.id.txt_zoomin);
        assertTrue(text.textPaint.getTextSize() > size);
        click(R.id.txt_zoomout);
        assertEquals(size, text.textPaint.getTextSize(), 0.01f);
    }

    @Test
    public void theRgbDialogAcceptedUntouchedAppliesTheRestoredValues() {
        // No seek bar is touched, so accepting the RGB dialog must keep the red of 50 already in
        // the model.
        photo().getModel().red = 50;
        click(R.id.editor_rgb);
        activity.colorDialog.accept_but.performClick();
        idle();
        assertEquals(50f, photo().getModel().red, 0f);
    }

    @Test
    public void theRgbDialogScalesThePixelsAndColorsToggleGrayscaleAndBack() {
        click(R.id.editor_rgb);
        // Red progress 50 is committed through the listener's onStopTrackingTouch, as the end of a
        // real drag would; green keeps 100.
        activity.colorDialog.mRedSeekbar.setProgress(50);
        activity.colorDialog.seekBarListener.onStopTrackingTouch(activity.colorDialog.mRedSeekbar);
        Bitmap before = photo().bitmap;
        activity.colorDialog.accept_but.performClick();
        idle();
        // The legacy graphics mode ignores colour filters, so the scaled pixels cannot be read here.
        assertNotSame(before, photo().bitmap);
        assertEquals(50f, photo().getModel().red, 0f);
        assertEquals(100f, photo().getModel().green, 0f);
        assertFalse(activity.colorDialog.isAdded());

        // Colors toggles grayscale: equal channels on the first press and the saved pixel back
        // exactly on the second; the filters button then inverts, so blue becomes 255 minus the
        // original blue.
        int pixel = photo().bitmap.getPixel(5, 5);
        click(R.id.editor_colors);
        int gray = photo().bitmap.getPixel(5, 5);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        click(R.id.editor_colors);
        assertEquals(pixel, photo().bitmap.getPixel(5, 5));
        click(R.id.editor_filters);
        assertEquals(255 - Color.blue(pixel), Color.blue(photo().bitmap.getPixel(5, 5)));
    }

    @Test
    public void cpuFilterButtonsReplaceTheBitmapAndEachUseIsLogged() throws Exception {
        // Each CPU filter runs to completion: gray gives equal red and blue that differ from the
        // original pixel, and invert applied to that result gives 255 minus the gray red.
        int before = photo().bitmap.getPixel(5, 5);
        int gray = awaitFilter(R.id.btn_gray).getPixel(5, 5);
        assertEquals(Color.red(gray), Color.blue(gray));
        assertNotEquals(before, gray);
        int inverted = awaitFilter(R.id.btn_grid_invert).getPixel(5, 5);
        assertEquals(255 - Color.red(gray), Color.red(inverted));

        // A single-value read of hqEditActLogs after idle must contain an entry for each filter
        // used, matched by its edit=Gray and edit=Invert text.
        final Object[] logs = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("hqEditActLogs").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                logs[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertTrue(String.valueOf(logs[0]), String.valueOf(logs[0]).contains("edit=Gray"));
        assertTrue(String.valueOf(logs[0]).contains("edit=Invert"));
    }

    @Test
    public void aFilterResultGoesToTheStickerItRanOnWhenTheSelectionIsCleared() throws Exception {
        // The gray filter starts, then a tap off the photo clears the selection before the result
        // is handled; the result must still land on the photo captured beforehand.
        BitmapSticker photo = photo();
        activity.findViewById(R.id.btn_gray).performClick();
        tap(1, 1); // off the photo: nothing is selected
        assertNull(activity.motionView.getSelectedEntity());
        awaitResultMessage();
        idle();
        int gray = photo.bitmap.getPixel(5, 5);
        assertEquals(Color.red(gray), Color.blue(gray));
    }

    @Test
    public void theStickerBitmapIsNotRecycledBeforeTheFilterResultReplacesIt() throws Exception {
        // While the result message waits unhandled the old bitmap must not be recycled; after idle
        // the sticker holds a different bitmap.
        Bitmap before = photo().bitmap;
        activity.findViewById(R.id.btn_gray).performClick();
        awaitResultMessage();
        assertFalse(before.isRecycled());
        idle();
        assertNotSame(before, photo().bitmap);
    }

    @Test
    public void aGpuFilterButtonOpensTheAdjustableDialogUpToTheRenderer() {
        // Emboss opens a FilterDialogFragment whose preview uses the same filter object and shows
        // the seek bar, where progress 25 gives intensity 1; HDR opens a new dialog with the seek
        // bar gone.
        click(R.id.btn_grid_emboss);
        FilterDialogFragment dialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterDialogFragment.class.getName());
        assertTrue(dialog.callback instanceof PhotoEditFilterListener);
        assertSame(dialog.filter, dialog.mGPUImageView.getFilter());
        assertEquals(View.VISIBLE, dialog.seekBar.getVisibility());
        dialog.seekBar.setProgress(25);
        assertEquals(1f, ((GPUImageEmbossFilter) dialog.filter).getIntensity(), 1e-6);
        click(R.id.btn_hdr);
        dialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterDialogFragment.class.getName());
        assertEquals(View.GONE, dialog.seekBar.getVisibility());
    }

    @Test
    public void saveWaitsForThePermissionAndWritesAJpegIntoThePicturesFolder() throws Exception {
        File dir = PhotoApplication.getInstance().getPicturesDir();
        // Without the storage permission the save waits: the folder stays empty until
        // onRequestPermissionsResult arrives with request code 1 and result 0, a grant.
        click(R.id.editor_save);
        assertEquals(0, dir.list().length);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        String[] saved = dir.list();
        assertEquals(1, saved.length);
        // The saved name is p1, then digits, then _updated.jpg.
        assertTrue(saved[0].matches("p1\\d+_updated\\.jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(new File(dir, saved[0]))) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes must be the JPEG start-of-image marker FF D8.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.set_success_save_image)));
    }

    @Test
    public void saveWritesTheImageWhenAnUnnumberedSaveExists() throws Exception {
        File dir = PhotoApplication.getInstance().getPicturesDir();
        // An unnumbered p1_updated.jpg is placed first; with the permission already granted the
        // click saves at once, and the folder must end with exactly one numbered file, so the
        // unnumbered one does not remain.
        assertTrue(new File(dir, "p1_updated.jpg").createNewFile());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.editor_save);
        String[] saved = dir.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("p1\\d+_updated\\.jpg"));
    }

    @Test
    public void shareStartsAChooserWithAContentUriAndAPickedImageBecomesASticker() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Share writes p1.jpg into the shared folder and starts a chooser whose wrapped intent
        // carries a content URI for shared/p1.jpg as its stream.
        click(R.id.editor_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dralelix.hq.wallpapers/shared/p1.jpg", shared.toString());
        assertTrue(new File(PhotoApplication.getInstance().getSharedDir(), "p1.jpg").length() > 0);

        // A blue JPEG is registered with the content resolver under a media URI; after fab starts
        // the picker, that URI is returned, the image is copied to shared/u1.jpg and added as a
        // second, selected sticker at scale 0.05.
        File file = new File(context.getCacheDir(), "gallery/pick.jpg");
        writeJpeg(file, Color.BLUE);
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        click(R.id.fab);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertTrue(new File(PhotoApplication.getInstance().getSharedDir(), "u1.jpg").exists());
        assertEquals(2, activity.motionView.entities.size());
        assertEquals(0.05f, activity.motionView.getSelectedEntity().getModel().scale, 1e-6);
    }

    @Test
    public void theHelpDialogShowsUntilDoNotShowAgainIsChecked() throws Exception {
        // With the flag at 0 the reopened editor shows the help; ticking the checkbox and pressing
        // OK stores SHOW_EDIT_INSTRACTIONS as "1". Reopening with the flag at 0 again opens no new
        // dialog, so the latest one is still the dismissed help.
        PhotoApplication.editHelpChecked = 0;
        open();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        help.findViewById(R.id.checkbox_no_show).performClick();
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(help.isShowing());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("SHOW_EDIT_INSTRACTIONS", "0"));
        PhotoApplication.editHelpChecked = 0;
        open();
        assertSame(help, ShadowDialog.getLatestDialog());
    }
}
