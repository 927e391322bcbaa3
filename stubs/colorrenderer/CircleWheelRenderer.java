/*
 * Stand-in for the QuadFlask colour picker's wheel renderers (library served only from JitPack).
 */
package colorrenderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Draws the wheel as rings of small circles; the flower kind makes the outer circles larger. */
public class CircleWheelRenderer implements ColorWheelRenderer {
    private final boolean flower;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];

    public CircleWheelRenderer(boolean flower) {
        this.flower = flower;
    }

    @Override
    public void draw(Canvas canvas, float cx, float cy, float radius, int density, float value, float alpha) {
        int rings = Math.max(2, density);
        float step = radius / (rings - 1);
        hsv[2] = value;
        for (int ring = 0; ring < rings; ring++) {
            float distance = ring * step;
            float fraction = ring / (float) (rings - 1);
            float size = step / 2f * (flower ? 0.5f + 0.5f * fraction : 0.9f);
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * distance / step);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = fraction;
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
                canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), size, paint);
            }
        }
    }
}
