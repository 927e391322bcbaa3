package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;

/** GPUImage's box blur filter under the name the photo editor uses. */
public class BoxBlurFilter extends GPUImageBoxBlurFilter {
}
