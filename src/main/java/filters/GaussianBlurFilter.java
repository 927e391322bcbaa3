package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/** GPUImage's Gaussian blur filter under the name the photo editor uses. */
public class GaussianBlurFilter extends GPUImageGaussianBlurFilter {
}
