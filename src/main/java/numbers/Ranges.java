/*
 * Integer helper that maps a seek bar's progress onto a filter's whole-number range.
 */
package numbers;

/** Integer range mapping used by the filter seek bars. */
public final class Ranges {

    private Ranges() {
    }

    /** Maps progress p (0..div) onto start..start+span in whole steps: span * p / div + start. */
    public static int scale(int p, int span, int div, int start) {
        // Multiplies before dividing to keep precision. scale(50, 200, 100, -100) = 10000 / 100 -
        // 100 = 0, and scale(1, 3, 2, 0) truncates 3 / 2 to 1.
        return span * p / div + start;
    }
}
