package filters;

import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** GPUImage's vignette filter under the name the photo editor uses. */
public class VignetteFilter extends GPUImageVignetteFilter {

    public VignetteFilter() {
        super();
    }

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        super(center, color, start, end);
    }
}
