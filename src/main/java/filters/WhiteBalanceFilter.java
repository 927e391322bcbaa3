package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** GPUImage's white balance filter under the name the photo editor uses. */
public class WhiteBalanceFilter extends GPUImageWhiteBalanceFilter {

    public WhiteBalanceFilter(float temperature, float tint) {
        super(temperature, tint);
    }
}
