package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;

/** GPUImage's levels filter under the name the photo editor uses. */
public class LevelsFilter extends GPUImageLevelsFilter {
}
