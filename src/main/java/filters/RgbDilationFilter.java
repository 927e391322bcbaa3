package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;

/** GPUImage's RGB dilation filter under the name the photo editor uses. */
public class RgbDilationFilter extends GPUImageRGBDilationFilter {
}
