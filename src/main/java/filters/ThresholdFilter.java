package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/**
 * A subclass of GPUImage's 3x3 texture sampling filter that nothing creates. FilterAdjuster tests
 * for this class rather than its parent, so the 3x3 filters createFilter makes (Laplacian, toon,
 * convolution, non-maximum suppression, weak pixel inclusion) do not match that branch.
 */
public class ThresholdFilter extends GPUImage3x3TextureSamplingFilter {
}
