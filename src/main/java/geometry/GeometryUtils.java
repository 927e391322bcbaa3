/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package geometry;

import android.graphics.PointF;

/** Plane geometry used by the sticker hit tests. */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** Whether p lies inside the triangle abc or on its edges, whichever way round abc runs. */
    public static boolean isInTriangle(PointF p, PointF a, PointF b, PointF c) {
        float d1 = cross(p, a, b);
        float d2 = cross(p, b, c);
        float d3 = cross(p, c, a);
        // p is inside when the three signed areas never disagree in sign; a zero, meaning p is on
        // an edge's line, counts with either sign. For a=(0,0), b=(4,0), c=(0,4) and p=(1,1) the
        // areas are 4, 8 and 4, all positive, so p is inside.
        boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(negative && positive);
    }

    private static float cross(PointF p, PointF a, PointF b) {
        // Twice the signed area of p, a, b measured from b; its sign tells which side of line ab p
        // lies on.
        return (p.x - b.x) * (a.y - b.y) - (a.x - b.x) * (p.y - b.y);
    }
}
