/*
 * Stand-in for the QuadFlask colour picker's positive-button wrapper (library served only from
 * JitPack).
 */
package colorbuilder;

import android.content.DialogInterface;

/** Positive button of the picker dialog: hands the wheel's current colour to the listener. */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final ColorPickerBuilder builder;
    public final ColorPickerClickListener listener;

    public PositiveButtonListener(ColorPickerBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
    }
}
