/*
 * Stand-in for the QuadFlask colour picker's change listener type (library served only from JitPack).
 */
package colorpicker;

/** Told every colour the user moves the picker to. */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
