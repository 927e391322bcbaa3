/*
 * Stand-in for the QuadFlask colour picker's wheel renderer type (library served only from JitPack).
 */
package colorrenderer;

import android.graphics.Canvas;

/** Draws a colour wheel: hue runs round the centre, saturation grows from the centre outwards. */
public interface ColorWheelRenderer {
    /**
     * Draws density rings of colour circles around (cx, cy) out to radius, all with the given
     * brightness value (0..1) and alpha (0..1).
     */
    void draw(Canvas canvas, float cx, float cy, float radius, int density, float value, float alpha);
}
