/*
 * Holds only the application context, taken from whatever context is passed, so an activity given
 * to the constructor is not kept alive through the static instance.
 */
package images;

import android.content.Context;

/**
 * The app-wide image loader, made once by PhotoApplication; it keeps the application context.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
