package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;

/** GPUImage's sphere refraction filter under the name the photo editor uses. */
public class SphereRefractionFilter extends GPUImageSphereRefractionFilter {
}
