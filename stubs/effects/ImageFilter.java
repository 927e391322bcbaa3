/*
 * Stand-in for the style call of an image-filter library with native code (Android-Image-Filter,
 * served only from GitHub): the ten styles the photo editor uses, computed in Java.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Applies one style to a bitmap and returns the result as a new bitmap; the source is not changed.
 * The options are those of the style (see the constants).
 */
public final class ImageFilter {
    /** Grayscale by luminance. */
    public static final int GRAY = 1;
    /** Box blur; option: radius in pixels. */
    public static final int AVERAGE_BLUR = 3;
    /** Edges glowing in a colour on black; options: red, green, blue. */
    public static final int NEON = 5;
    /** Square blocks of their average colour; option: block size in pixels. */
    public static final int PIXELATE = 6;
    /** Old photo: sepia tones. */
    public static final int OLD = 10;
    /** Sharpen with a 3x3 kernel. */
    public static final int SHARPEN = 11;
    /** Light spot; options: centre x, centre y, radius. */
    public static final int LIGHT = 12;
    /** Gaussian blur; option: sigma. */
    public static final int GAUSSIAN_BLUR = 15;
    /** Motion blur; options: x speed, y speed (pixels of travel). */
    public static final int MOTION_BLUR = 18;
    /** Cold, contrasty black and white with blue shadows. */
    public static final int GOTHAM = 19;

    private ImageFilter() {
    }

    public static Bitmap applyStyle(Bitmap source, int style, Object... options) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[in.length];
        switch (style) {
            case GRAY:
                for (int i = 0; i < in.length; i++) {
                    int y = luminance(in[i]);
                    out[i] = Color.argb(Color.alpha(in[i]), y, y, y);
                }
                break;
            case AVERAGE_BLUR:
                int r = Math.max(1, intOption(options, 0, 3));
                out = blur(blur(in, w, h, uniform(r), true), w, h, uniform(r), false);
                break;
            case NEON:
                neon(in, out, w, h, intOption(options, 0, 200), intOption(options, 1, 50), intOption(options, 2, 100));
                break;
            case PIXELATE:
                pixelate(in, out, w, h, Math.max(1, intOption(options, 0, 8)));
                break;
            case OLD:
                for (int i = 0; i < in.length; i++) {
                    int c = in[i];
                    int rr = Color.red(c), gg = Color.green(c), bb = Color.blue(c);
                    out[i] = Color.argb(Color.alpha(c), clamp(0.393 * rr + 0.769 * gg + 0.189 * bb),
                            clamp(0.349 * rr + 0.686 * gg + 0.168 * bb), clamp(0.272 * rr + 0.534 * gg + 0.131 * bb));
                }
                break;
            case SHARPEN:
                sharpen(in, out, w, h);
                break;
            case LIGHT:
                light(in, out, w, h, intOption(options, 0, w / 2), intOption(options, 1, h / 2), Math.max(1, intOption(options, 2, w / 2)));
                break;
            case GAUSSIAN_BLUR:
                float[] kernel = gaussian(options.length > 0 ? ((Number) options[0]).doubleValue() : 1.0);
                out = blur(blur(in, w, h, kernel, true), w, h, kernel, false);
                break;
            case MOTION_BLUR:
                motion(in, out, w, h, intOption(options, 0, 7), intOption(options, 1, 1));
                break;
            case GOTHAM:
                for (int i = 0; i < in.length; i++) {
                    int y = clamp((luminance(in[i]) - 128) * 1.4 + 128);
                    out[i] = Color.argb(Color.alpha(in[i]), clamp(y * 0.9), clamp(y * 0.95), clamp(y * 1.05 + 20));
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown style " + style);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int intOption(Object[] options, int index, int fallback) {
        return options.length > index ? ((Number) options[index]).intValue() : fallback;
    }

    private static int luminance(int c) {
        return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static float[] uniform(int radius) {
        float[] k = new float[2 * radius + 1];
        java.util.Arrays.fill(k, 1f / k.length);
        return k;
    }

    private static float[] gaussian(double sigma) {
        int radius = Math.max(1, (int) Math.ceil(3 * sigma));
        float[] k = new float[2 * radius + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            k[i + radius] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += k[i + radius];
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    /** One pass of a separable blur along rows (horizontal) or columns; edges are clamped. */
    private static int[] blur(int[] in, int w, int h, float[] k, boolean horizontal) {
        int[] out = new int[in.length];
        int radius = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + i)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + i));
                    int c = in[sy * w + sx];
                    float f = k[i + radius];
                    a += f * Color.alpha(c);
                    r += f * Color.red(c);
                    g += f * Color.green(c);
                    b += f * Color.blue(c);
                }
                out[y * w + x] = Color.argb(clamp(a), clamp(r), clamp(g), clamp(b));
            }
        }
        return out;
    }

    private static void neon(int[] in, int[] out, int w, int h, int red, int green, int blue) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = luminance(in[y * w + x]);
                int dx = Math.abs(c - luminance(in[y * w + Math.min(w - 1, x + 1)]));
                int dy = Math.abs(c - luminance(in[Math.min(h - 1, y + 1) * w + x]));
                double edge = Math.min(1.0, 2.0 * (dx + dy) / 255.0);
                out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(edge * red), clamp(edge * green), clamp(edge * blue));
            }
        }
    }

    private static void pixelate(int[] in, int[] out, int w, int h, int block) {
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int ye = Math.min(h, by + block), xe = Math.min(w, bx + block);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ye; y++) {
                    for (int x = bx; x < xe; x++) {
                        int c = in[y * w + x];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                int n = (ye - by) * (xe - bx);
                int avg = Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = by; y < ye; y++) {
                    java.util.Arrays.fill(out, y * w + bx, y * w + xe, avg);
                }
            }
        }
    }

    private static void sharpen(int[] in, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int[] n = {in[y * w + Math.max(0, x - 1)], in[y * w + Math.min(w - 1, x + 1)],
                        in[Math.max(0, y - 1) * w + x], in[Math.min(h - 1, y + 1) * w + x]};
                int r = 5 * Color.red(c), g = 5 * Color.green(c), b = 5 * Color.blue(c);
                for (int m : n) {
                    r -= Color.red(m);
                    g -= Color.green(m);
                    b -= Color.blue(m);
                }
                out[y * w + x] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
            }
        }
    }

    private static void light(int[] in, int[] out, int w, int h, int cx, int cy, int radius) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                double d = Math.hypot(x - cx, y - cy);
                int add = d < radius ? (int) (150 * (1 - d / radius)) : 0;
                out[y * w + x] = Color.argb(Color.alpha(c), clamp(Color.red(c) + add), clamp(Color.green(c) + add), clamp(Color.blue(c) + add));
            }
        }
    }

    private static void motion(int[] in, int[] out, int w, int h, int xSpeed, int ySpeed) {
        int steps = Math.max(1, Math.max(Math.abs(xSpeed), Math.abs(ySpeed)));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = 0; i <= steps; i++) {
                    int sx = Math.min(w - 1, Math.max(0, x + i * xSpeed / steps));
                    int sy = Math.min(h - 1, Math.max(0, y + i * ySpeed / steps));
                    int c = in[sy * w + sx];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
                int n = steps + 1;
                out[y * w + x] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
