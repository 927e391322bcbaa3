package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

/** GPUImage's Sobel edge detection filter under the name the photo editor uses. */
public class SobelEdgeFilter extends GPUImageSobelEdgeDetectionFilter {
}
