package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;

/** GPUImage's smooth toon filter under the name the photo editor uses. */
public class SmoothToonFilter extends GPUImageSmoothToonFilter {
}
