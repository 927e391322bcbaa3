/*
 * Runs on OK with the picker's final colour and writes it into the selected text sticker's style.
 * It then re-renders that sticker and redraws the canvas.
 */
package listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import app.sticker.TextSticker;
import colorbuilder.ColorPickerClickListener;
import editor.EditSettings;

/**
 * OK button of the text colour picker: gives the selected text sticker the picked colour.
 */
public class ColorOkListener implements ColorPickerClickListener {
    public final PhotoEditActivity activity;

    public ColorOkListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // With no text sticker selected, nothing changes.
        TextSticker text = activity.getSelectedTextEntity();
        if (text != null) {
            ((EditSettings) text.model).shadow.color = selectedColor;
            // Renders again after the model changes so that the new colour is used, then
            // invalidates the canvas so it is drawn.
            text.renderText(true);
            activity.motionView.invalidate();
        }
    }
}
