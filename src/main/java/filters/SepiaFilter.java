package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** GPUImage's sepia tone filter under the name the photo editor uses. */
public class SepiaFilter extends GPUImageSepiaToneFilter {
}
