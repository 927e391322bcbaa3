/*
 * Shared static drawables; replacing a field changes what every later reader gets.
 */
package app.util;

import android.graphics.drawable.ColorDrawable;

/**
 * Colours shared by the feed cards and the image viewer.
 */
public class ThemeColors {
    public static ColorDrawable current = new ColorDrawable(0xFFFF4081);
    public static ColorDrawable cardColor = new ColorDrawable(0xFFFFFFFF);
}
