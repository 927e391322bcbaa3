package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;

/** GPUImage's halftone filter under the name the photo editor uses. */
public class HalftoneFilter extends GPUImageHalftoneFilter {
}
