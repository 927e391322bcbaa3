package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;

/** GPUImage's false colour filter under the name the photo editor uses. */
public class FalseColorFilter extends GPUImageFalseColorFilter {
}
