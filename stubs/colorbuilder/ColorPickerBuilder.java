/*
 * Stand-in for the colour picker dialog builder of the QuadFlask "colorpicker" library (served only
 * from JitPack): the parts the photo editor fills in itself.
 */
package colorbuilder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorPickerView;
import colorslider.AlphaSlider;
import colorslider.LightnessSlider;

/**
 * Holds an AlertDialog builder whose content is a vertical container with a colour wheel; the
 * caller sets the title, buttons and start colours and adds the sliders to the container.
 */
public class ColorPickerBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final LinearLayout pickerContainer;
    public final ColorPickerView colorPickerView;
    public final Integer[] initialColors = {null, null, null, null, null};
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;

    public ColorPickerBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        Context themed = dialogBuilder.getContext();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, themed.getResources().getDisplayMetrics()));
        pickerContainer = new LinearLayout(themed);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPickerView = new ColorPickerView(themed);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogBuilder.setView(pickerContainer);
    }

    /** The index of the last start colour that is set, 0 when none is. */
    public int getStartOffset(Integer[] colors) {
        for (int i = colors.length - 1; i > 0; i--) {
            if (colors[i] != null) {
                return i;
            }
        }
        return 0;
    }

    /** The start colour at getStartOffset, white when none is set. */
    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int getDimensionAsPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
