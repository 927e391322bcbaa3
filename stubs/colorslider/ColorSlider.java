/*
 * Stand-in for the slider base of the QuadFlask "colorpicker" library (served only from JitPack).
 */
package colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.ColorPickerView;

/**
 * A horizontal bar whose position (0..1) the user drags; subclasses paint the bar for a colour and
 * hand the position to the colour picker.
 */
public abstract class ColorSlider extends View {
    protected int color = Color.WHITE;
    protected float value = 1f;
    protected boolean showBorder;
    protected ColorPickerView colorPicker;
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context) {
        super(context);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows the colour: the bar is painted for it and the handle moves to its position. */
    public void setColor(int color) {
        this.color = color;
        this.value = valueOf(color);
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** The handle position 0..1 that the colour stands for. */
    protected abstract float valueOf(int color);

    /** Paints the bar between left and right for the current colour. */
    protected abstract void drawBar(Canvas canvas, float left, float right);

    /** Hands the new position to the colour picker. */
    protected abstract void onValueChanged(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getHeight() / 2f;
        drawBar(canvas, inset, getWidth() - inset);
        if (showBorder) {
            handlePaint.setColor(Color.GRAY);
            canvas.drawRect(inset, getHeight() / 4f, getWidth() - inset, getHeight() * 3 / 4f, handlePaint);
        }
        handlePaint.setColor(Color.BLACK);
        float x = inset + value * (getWidth() - 2 * inset);
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float inset = getHeight() / 2f;
            float width = Math.max(1f, getWidth() - 2 * inset);
            value = Math.max(0f, Math.min(1f, (event.getX() - inset) / width));
            onValueChanged(value);
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
