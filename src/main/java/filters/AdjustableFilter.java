package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/** GPUImage's brightness filter under the name the photo editor uses. */
public class AdjustableFilter extends GPUImageBrightnessFilter {

    public AdjustableFilter(float brightness) {
        super(brightness);
    }
}
