package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/** GPUImage's pixelation filter under the name the photo editor uses. */
public class PixelationFilter extends GPUImagePixelationFilter {
}
