/*
 * Stand-in for the colour wheel view of the QuadFlask "colorpicker" library (served only from
 * JitPack), with the members the photo editor uses.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import colorrenderer.ColorWheelRenderer;
import colorslider.AlphaSlider;
import colorslider.LightnessSlider;

/**
 * A square colour wheel: touching it picks hue (angle) and saturation (distance from the centre);
 * the lightness and alpha sliders set brightness and opacity. Every change is told to the
 * colour-changed listeners.
 */
public class ColorPickerView extends View {
    public final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    public Integer[] initialColors = {null, null, null, null, null};
    public int colorSelection;

    private ColorWheelRenderer renderer;
    private int density = 10;
    private final float[] hsv = {0f, 0f, 1f};
    private float alpha = 1f;
    private boolean showBorder;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Sets the picked colour; with updateSliders the sliders show it too. */
    public void setColor(int color, boolean updateSliders) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
        if (colorSelection >= 0 && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        if (updateSliders) {
            updateSliders();
        }
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    public Integer[] getAllColors() {
        return initialColors;
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    /** Called by the lightness slider with a brightness of 0..1. */
    public void setLightness(float value) {
        hsv[2] = value;
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        changed();
    }

    /** Called by the alpha slider with an opacity of 0..1. */
    public void setAlphaValue(float value) {
        alpha = value;
        changed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (renderer != null) {
            renderer.draw(canvas, cx, cy, radius, density, hsv[2], alpha);
        }
        if (showBorder) {
            markerPaint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, radius + markerPaint.getStrokeWidth() * 2, markerPaint);
        }
        double angle = Math.toRadians(hsv[0]);
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (hsv[1] * radius * Math.cos(angle)), cy + (float) (hsv[1] * radius * Math.sin(angle)),
                markerPaint.getStrokeWidth() * 3, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            hsv[0] = hue < 0 ? hue + 360f : hue;
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
            updateSliders();
            changed();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private float radius() {
        return Math.max(1f, Math.min(getWidth(), getHeight()) / 2f - markerPaint.getStrokeWidth() * 4);
    }

    private void updateSliders() {
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
    }

    private void changed() {
        int color = getSelectedColor();
        if (colorSelection >= 0 && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
        invalidate();
    }
}
