package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/** GPUImage's exposure filter under the name the photo editor uses. */
public class ExposureFilter extends GPUImageExposureFilter {

    public ExposureFilter() {
        super();
    }

    public ExposureFilter(float exposure) {
        super(exposure);
    }
}
