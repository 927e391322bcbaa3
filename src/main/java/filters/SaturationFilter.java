package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** GPUImage's saturation filter under the name the photo editor uses. */
public class SaturationFilter extends GPUImageSaturationFilter {

    public SaturationFilter(float saturation) {
        super(saturation);
    }
}
