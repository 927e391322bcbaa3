package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

/** GPUImage's bulge distortion filter under the name the photo editor uses. */
public class BulgeDistortionFilter extends GPUImageBulgeDistortionFilter {
}
