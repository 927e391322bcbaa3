/*
 * Runnable run on the edit activity that builds text settings from the activity's default text,
 * with a black shadow of size 0.07f. It creates a text sticker sized to the motion view from those
 * settings and the activity's font loader.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.PointF;

import com.dralelix.hq.wallpapers.PhotoEditActivity;

import editor.EditSettings;
import app.sticker.TextSticker;
import style.ShadowStyle;

/**
 * Adds a default black text sticker, then opens the text editor.
 */
public class EditorSetupTask implements Runnable {
    public final PhotoEditActivity activity;

    public EditorSetupTask(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoEditActivity editActivity = this.activity;
        EditSettings settings = new EditSettings();
        ShadowStyle style = new ShadowStyle();
        style.color = Color.BLACK;
        style.size = 0.07f;
        settings.shadow = style;
        settings.text = editActivity.defaultText;
        TextSticker textSticker = new TextSticker(settings, editActivity.motionView.getWidth(), editActivity.motionView.getHeight(), editActivity.fontLoader);
        editActivity.motionView.addEntityAndPosition(textSticker);
        // Move the new text sticker to half of its center height.
        PointF center = textSticker.getCenter();
        center.y *= 0.5f;
        textSticker.moveBy(center);
        editActivity.motionView.invalidate();
        textSticker.renderText(true);
        // Controls are shown after rendering and before the text editor opens.
        textSticker.showControls = true;
        PhotoEditActivity.showTextEditor(this.activity);
    }
}
