/*
 * Stand-in for the QuadFlask colour picker's wheel renderer factory (library served only from
 * JitPack).
 */
package colorbuilder;

import colorrenderer.CircleWheelRenderer;
import colorrenderer.ColorWheelRenderer;

/** Makes the wheel renderer of a wheel type: 0 = flower (circles grow outwards), 1 = circle. */
public final class RendererFactory {
    public static final int FLOWER = 0;
    public static final int CIRCLE = 1;

    private RendererFactory() {
    }

    public static ColorWheelRenderer create(int wheelType) {
        if (wheelType != FLOWER && wheelType != CIRCLE) {
            throw new IllegalArgumentException("Unknown wheel type " + wheelType);
        }
        return new CircleWheelRenderer(wheelType == FLOWER);
    }
}
