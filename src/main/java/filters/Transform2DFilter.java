package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

/** GPUImage's transform filter under the name the photo editor uses. */
public class Transform2DFilter extends GPUImageTransformFilter {
}
