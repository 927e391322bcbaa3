package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/** GPUImage's hue filter under the name the photo editor uses. */
public class HueFilter extends GPUImageHueFilter {

    public HueFilter(float hue) {
        super(hue);
    }
}
