package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** GPUImage's sharpen filter under the name the photo editor uses. */
public class SharpenFilter extends GPUImageSharpenFilter {
}
