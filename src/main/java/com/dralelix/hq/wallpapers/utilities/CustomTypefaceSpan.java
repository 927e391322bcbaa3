/*
 * Applies a given Typeface to spanned text both when drawing and when measuring, so line breaks
 * match what is drawn. If the paint's previous style had bold or italic and the new typeface lacks
 * them, those styles are simulated with fake bold and a skew.
 */
package com.dralelix.hq.wallpapers.utilities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypefaceStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    public static void applyTypefaceStyle(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();

        // Style bits the old typeface had but the new one lacks; an old BOLD_ITALIC over a plain
        // face gives BOLD|ITALIC, so both are simulated.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right to imitate italics.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
