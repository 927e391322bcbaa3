package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** GPUImage's RGB channel filter under the name the photo editor uses. */
public class RgbFilter extends GPUImageRGBFilter {

    public RgbFilter(float red, float green, float blue) {
        super(red, green, blue);
    }
}
