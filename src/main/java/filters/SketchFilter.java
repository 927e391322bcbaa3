package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

/** GPUImage's sketch filter under the name the photo editor uses. */
public class SketchFilter extends GPUImageSketchFilter {
}
