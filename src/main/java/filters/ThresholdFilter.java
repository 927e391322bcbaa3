package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/** GPUImage's 3x3 texture sampling filter under the name the photo editor uses. */
public class ThresholdFilter extends GPUImage3x3TextureSamplingFilter {
}
