/*
 * Builds toasts whose view is a padded TextView on a rounded GradientDrawable; every style method
 * delegates to custom with one of the colour constants and a duration, LENGTH_SHORT when none is
 * given.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts in five styles (normal, success, error, info, warning).
 */
public class ToastUtil {
    /**
     * ARGB colours with full alpha, passed to custom as the background.
     */
    public static final int NORMAL = 0xFF353A3E;
    public static final int SUCCESS = 0xFF388E3C;
    public static final int ERROR = 0xFFD50000;
    public static final int INFO = 0xFF3F51B5;
    public static final int WARNING = 0xFFFFA900;

    /** A toast with the text on a rounded background of the style's colour. */
    public static Toast custom(Context context, String message, int duration, int color) {
        // makeText supplies the toast and its duration; its default view is then replaced by the
        // styled TextView.
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        // Only the warning colour gets black text; every other colour, including one passed to
        // custom directly, gets white.
        text.setTextColor(color == WARNING ? Color.BLACK : Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // Padding and corner radius are raw pixels, not dp, so they look smaller on denser
        // screens.
        text.setPadding(32, 16, 32, 16);
        GradientDrawable background = new GradientDrawable();
        // The background takes the colour int as given, so any ARGB value passed to custom works.
        background.setColor(color);
        background.setCornerRadius(24);
        text.setBackground(background);
        toast.setView(text);
        return toast;
    }

    public static Toast normal(Context context, String message) {
        return custom(context, message, Toast.LENGTH_SHORT, NORMAL);
    }

    /**
     * The duration goes straight to makeText, so Toast.LENGTH_SHORT or LENGTH_LONG are the
     * expected values.
     */
    public static Toast normal(Context context, String message, int duration) {
        return custom(context, message, duration, NORMAL);
    }

    public static Toast normal(Context context, String message, int duration, boolean withIcon) {
        return custom(context, message, duration, NORMAL);
    }

    public static Toast success(Context context, String message) {
        return custom(context, message, Toast.LENGTH_SHORT, SUCCESS);
    }

    public static Toast success(Context context, String message, int duration) {
        return custom(context, message, duration, SUCCESS);
    }

    public static Toast success(Context context, String message, int duration, boolean withIcon) {
        return custom(context, message, duration, SUCCESS);
    }

    public static Toast error(Context context, String message) {
        return custom(context, message, Toast.LENGTH_SHORT, ERROR);
    }

    public static Toast error(Context context, String message, int duration) {
        return custom(context, message, duration, ERROR);
    }

    public static Toast error(Context context, String message, int duration, boolean withIcon) {
        return custom(context, message, duration, ERROR);
    }

    public static Toast info(Context context, String message) {
        return custom(context, message, Toast.LENGTH_SHORT, INFO);
    }

    public static Toast info(Context context, String message, int duration) {
        return custom(context, message, duration, INFO);
    }

    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        return custom(context, message, duration, INFO);
    }

    public static Toast warning(Context context, String message) {
        return custom(context, message, Toast.LENGTH_SHORT, WARNING);
    }

    public static Toast warning(Context context, String message, int duration, boolean withIcon) {
        return custom(context, message, duration, WARNING);
    }
}
