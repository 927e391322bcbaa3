package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;

/** GPUImage's dilation filter under the name the photo editor uses. */
public class DilationFilter extends GPUImageDilationFilter {
}
