package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;

/** GPUImage's glass sphere filter under the name the photo editor uses. */
public class GlassSphereFilter extends GPUImageGlassSphereFilter {
}
