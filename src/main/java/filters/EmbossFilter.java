package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;

/** GPUImage's emboss filter under the name the photo editor uses. */
public class EmbossFilter extends GPUImageEmbossFilter {
}
