/*
 * A plain holder with no defaults: the colour is 0, the size 0 and the font null until they are
 * set.
 */
package style;

/**
 * How a text sticker's text is drawn: colour, size as a fraction of the sticker width, and the
 * name of its font (null for the default typeface).
 */
public class ShadowStyle {
    public int color;
    public float size;
    public String font;
}
