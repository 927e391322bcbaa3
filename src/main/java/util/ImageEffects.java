/*
 * Reads all pixels into one int array, inverts them in place and builds a new bitmap from the
 * array, leaving the source unchanged.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Color;

/** The editor's one-tap colour effect: a colour negative of the bitmap. */
public final class ImageEffects {

    private ImageEffects() {
    }

    /** A new bitmap with every colour channel inverted; alpha is kept. */
    public static Bitmap invertColors(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // A pixel with alpha 128 and colour 200, 10, 0 becomes alpha 128 and colour 55, 245,
            // 255.
            pixels[i] = Color.argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
