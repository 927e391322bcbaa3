package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;

/** GPUImage's colour invert filter under the name the photo editor uses. */
public class InvertFilter extends GPUImageColorInvertFilter {
}
