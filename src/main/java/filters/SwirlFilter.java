package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

/** GPUImage's swirl filter under the name the photo editor uses. */
public class SwirlFilter extends GPUImageSwirlFilter {
}
