/*
 * Holds each sticker's model. MotionView writes zoom, rotation and mirroring into it, and the
 * constructor fixes whether the sticker is the background and which zoom it starts with.
 */
package editor;

/**
 * Where and how one sticker is drawn: its offset (fractions of the editing area), rotation in
 * degrees, zoom, mirroring and the colour dialog's channel scales in percent (100 = unchanged).
 */
public class EditState {
    public float offsetX;
    public float offsetY;
    public float rotation;
    /**
     * The current zoom; addEntityAndPosition overwrites it with initialScale when the sticker is
     * added.
     */
    public float scale = 1f;
    /** The zoom a sticker starts with when it is added to the editing area. */
    public float initialScale;
    public boolean mirrored;
    public float red = 100f;
    public float green = 100f;
    public float blue = 100f;
    public float alpha = 100f;
    /** True for the photo the editor opened, which lies beneath every other sticker. */
    public final boolean background;

    public EditState() {
        this(Boolean.FALSE);
    }

    public EditState(Boolean background) {
        this.background = background;
        // The photo starts at full size and any other sticker at 0.4 of it; the EditSettings
        // constructor sets this to 1 after this line runs.
        this.initialScale = background ? 1f : 0.4f;
    }

    public void translate(float dx, float dy) {
        // Adds to the offset, so two calls of translate(0.1f, 0) move the sticker 0.2 of the
        // area's width.
        offsetX += dx;
        offsetY += dy;
    }
}
