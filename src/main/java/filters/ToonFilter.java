package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/** GPUImage's toon filter under the name the photo editor uses. */
public class ToonFilter extends GPUImageToonFilter {
}
