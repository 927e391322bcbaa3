package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

/** GPUImage's gamma filter under the name the photo editor uses. */
public class GammaFilter extends GPUImageGammaFilter {

    public GammaFilter() {
        super();
    }

    public GammaFilter(float gamma) {
        super(gamma);
    }
}
