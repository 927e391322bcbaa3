package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** GPUImage's colour matrix filter under the name the photo editor uses. */
public class ColorFilter extends GPUImageColorMatrixFilter {
}
