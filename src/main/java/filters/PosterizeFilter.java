package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

/** GPUImage's posterize filter under the name the photo editor uses. */
public class PosterizeFilter extends GPUImagePosterizeFilter {
}
