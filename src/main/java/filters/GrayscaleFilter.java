package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** GPUImage's grayscale filter under the name the photo editor uses. */
public class GrayscaleFilter extends GPUImageGrayscaleFilter {
}
