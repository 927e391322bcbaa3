package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;

/** GPUImage's colour balance filter under the name the photo editor uses. */
public class ColorBalanceFilter extends GPUImageColorBalanceFilter {
}
