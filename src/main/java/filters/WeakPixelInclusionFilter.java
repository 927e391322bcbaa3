package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

/** GPUImage's weak pixel inclusion filter under the name the photo editor uses. */
public class WeakPixelInclusionFilter extends GPUImageWeakPixelInclusionFilter {
}
