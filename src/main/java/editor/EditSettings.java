/*
 * Adds the text and its ShadowStyle to the per-sticker placement state; the font and colour
 * listeners change these before the sticker is re-rendered.
 */
package editor;

import style.ShadowStyle;

/**
 * The model of a text sticker: its text and the style (colour, size, font) it is rendered with.
 */
public class EditSettings extends EditState {
    public String text;
    public ShadowStyle shadow;

    public EditSettings() {
        // The text is sized by its style, so the sticker starts at full zoom.
        initialScale = 1f;
    }
}
