/*
 * Stand-in for the QuadFlask colour picker's click listener type (library served only from JitPack).
 */
package colorbuilder;

import android.content.DialogInterface;

/** Told the picked colour when the picker dialog's positive button is pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
