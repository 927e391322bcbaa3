/*
 * Static helpers for cached font loading, category title lookup, Fresco disk cache checks, bitmap
 * transforms, JPEG saving and listing, and turning a picked content Uri into a file path. The
 * shared state is the typeface cache and the categoryNames map, which callers fill; only
 * loadAssetTypeface is synchronized.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmap, file and font helpers shared by the screens.
 */
public class ImageUtils {
    /** Font of the category titles, loaded by the first category card. */
    public static Typeface typeface;
    /** Category titles by category id, filled as the categories are shown. */
    public static final Map<String, String> categoryNames = new HashMap<>();
    /**
     * Fonts by asset path, so each asset is read once.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Synchronized because the shared HashMap is read and written here.
     */
    public static synchronized Typeface loadAssetTypeface(Context context, String path) {
        Typeface font = typefaces.get(path);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, font);
        }
        return font;
    }

    public static Typeface getArabicBoldTypeface(Context context) {
        // Typeface.create derives a bold style from the cached regular font rather than loading a
        // bold asset.
        return Typeface.create(loadAssetTypeface(context, "fonts/nicearabic-Reg.ttf"), Typeface.BOLD);
    }

    public static String getCategoryName(String categoryId) {
        String name = categoryNames.get(categoryId);
        // An id with no stored title is shown as the id itself.
        return name != null ? name : categoryId;
    }

    public static Drawable getPlaceholderDrawable() {
        return new ColorDrawable(0xFFE0E0E0);
    }

    public static boolean isImageCached(Uri uri) {
        // Checks only the main disk cache, using the encoded key DefaultCacheKeyFactory makes for
        // a plain request of the Uri.
        return ImagePipelineFactory.getInstance().getMainFileCache()
                .hasKey(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null));
    }

    /** A copy of the bitmap with the text written in its lower right corner. */
    public static Bitmap addTextWatermark(Context context, Bitmap source, String text) {
        // A mutable ARGB_8888 copy is needed because a Canvas draws only into a mutable bitmap.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        // Text size scales with width, at least 12 px: a 1080-wide image gets 54.
        paint.setTextSize(Math.max(12, result.getWidth() / 20f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Right-aligned with a margin of half the text size; Math.max makes text wider than the
        // bitmap start at the left edge.
        float x = result.getWidth() - paint.measureText(text) - paint.getTextSize() / 2;
        canvas.drawText(text, Math.max(0, x), result.getHeight() - paint.getTextSize() / 2, paint);
        return result;
    }

    /** Writes the bitmap as a JPEG file; an I/O failure is thrown as a RuntimeException. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 95 of 100; try-with-resources closes the file even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<File> listJpegFiles(File dir) {
        List<File> files = new ArrayList<>();
        // listFiles returns null for a missing or unreadable directory, which gives an empty list.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                // The suffix check ignores case, so PHOTO.JPG counts, while .jpeg files do not.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static Bitmap toGrayscale(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Weighted luminance truncated to int: pure red (255, 0, 0) gives 76; alpha is kept.
            int y = (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            pixels[i] = Color.argb(Color.alpha(c), y, y, y);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The file path of a picked image; content that is not a file is copied to the cache first. */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the DATA column; any failure of this lookup falls through to
        // copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // The timestamp makes each copy a new cache file; copies are not removed here.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }

    /** The centre w x h part of the bitmap (smaller when the bitmap is). */
    public static Bitmap cropCenterScale(Bitmap source, int w, int h) {
        // Sizes larger than the bitmap are clamped: 200 x 100 asked of a 150 x 150 bitmap takes
        // 150 x 100 starting at y 25.
        w = Math.min(w, source.getWidth());
        h = Math.min(h, source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
    }

    /** A copy with its corners rounded by radius; radius 0 keeps the whole rectangle. */
    public static Bitmap toCircleBitmap(Bitmap source, int radius) {
        if (radius <= 0) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path clip = new Path();
        clip.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, Path.Direction.CW);
        // Clipping to the rounded path leaves the corners transparent in the new bitmap.
        canvas.clipPath(clip);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
