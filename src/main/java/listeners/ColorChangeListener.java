/*
 * A colour picker callback whose only state is the activity it was made with.
 */
package listeners;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import colorpicker.OnColorChangedListener;

/**
 * Registered with the text colour picker while the user picks. The text keeps its colour until OK
 * is pressed (ColorOkListener) so that Cancel leaves it unchanged; nothing happens here.
 */
public class ColorChangeListener implements OnColorChangedListener {
    public final PhotoEditActivity activity;

    public ColorChangeListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Each intermediate colour the picker reports while the user drags is dropped here, so the
     * sticker shows no preview.
     */
    @Override
    public void onColorChanged(int selectedColor) {
    }
}
