package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;

/** GPUImage's directional Sobel edge filter under the name the photo editor uses. */
public class MaskFilter extends GPUImageDirectionalSobelEdgeDetectionFilter {
}
