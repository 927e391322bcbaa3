/*
 * Maps the tapped row of the font dialog to a name in fontNames and stores it in the selected text
 * sticker's style. It then re-renders the sticker.
 */
package listeners;

import android.content.DialogInterface;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import java.util.List;

import app.sticker.TextSticker;
import editor.EditSettings;

/**
 * Font list of the editor: gives the selected text sticker the tapped font.
 */
public class FontSelectListener implements DialogInterface.OnClickListener {
    public final PhotoEditActivity activity;
    /**
     * A raw list read by position: its order must match the rows of the dialog, and each element
     * must be a String.
     */
    public final List fontNames;

    public FontSelectListener(PhotoEditActivity activity, List fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextSticker text = activity.getSelectedTextEntity();
        if (text != null) {
            ((EditSettings) text.model).shadow.font = (String) fontNames.get(which);
            // Renders the text again with the new font, then invalidates the canvas so it is
            // redrawn.
            text.renderText(true);
            activity.motionView.invalidate();
        }
    }
}
