/*
 * Builds the font list once in the constructor from the asset listing. Each Typeface is then
 * created lazily on first request and cached by file name, so repeated lookups reuse one object.
 */
package font;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts a text sticker can use: every font file in the assets folder "fonts", loaded once.
 */
public class FontProvider {
    private static final String FONTS_DIR = "fonts";

    public final List<String> fontNames = new ArrayList<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private final AssetManager assets;

    public FontProvider(Resources resources) {
        this.assets = resources.getAssets();
        // If the listing fails, fontNames stays empty and the provider still serves the default
        // typeface for null.
        try {
            String[] files = assets.list(FONTS_DIR);
            // Sorted by character code, so upper-case names come before lower-case ones in
            // fontNames.
            Arrays.sort(files);
            for (String file : files) {
                // The suffix test is case-sensitive, so a file named "A.TTF" is not listed.
                if (file.endsWith(".ttf") || file.endsWith(".otf")) {
                    fontNames.add(file);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** The typeface of the named font file; the default typeface for null. */
    public Typeface getTypeface(String name) {
        if (name == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // Any name is loaded, listed or not; the asset path is fonts/<name>.
            typeface = Typeface.createFromAsset(assets, FONTS_DIR + "/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
