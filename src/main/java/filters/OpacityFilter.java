package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;

/** GPUImage's opacity filter under the name the photo editor uses. */
public class OpacityFilter extends GPUImageOpacityFilter {

    public OpacityFilter(float opacity) {
        super(opacity);
    }
}
