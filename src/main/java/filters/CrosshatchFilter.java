package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;

/** GPUImage's crosshatch filter under the name the photo editor uses. */
public class CrosshatchFilter extends GPUImageCrosshatchFilter {
}
