/*
 * Loads a font asset and writes it into the named static Typeface field by reflection, so later
 * uses of that field get the new font; any failure is thrown to the caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default fonts (DEFAULT, MONOSPACE, ...) with a font asset.
 */
public class TypefaceOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) throws Exception {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
        field.setAccessible(true);
        field.set(null, font);
    }
}
