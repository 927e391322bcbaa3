package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;

/** GPUImage's bilateral blur filter under the name the photo editor uses. */
public class BilateralBlurFilter extends GPUImageBilateralBlurFilter {
}
