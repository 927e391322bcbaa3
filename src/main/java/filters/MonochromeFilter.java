package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/** GPUImage's monochrome filter under the name the photo editor uses. */
public class MonochromeFilter extends GPUImageMonochromeFilter {

    public MonochromeFilter() {
        super();
    }

    public MonochromeFilter(float intensity, float[] color) {
        super(intensity, color);
    }
}
