package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;

/** GPUImage's non-maximum suppression filter under the name the photo editor uses. */
public class NonMaximumSuppressionFilter extends GPUImageNonMaximumSuppressionFilter {
}
