package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

/** GPUImage's Kuwahara filter under the name the photo editor uses. */
public class KuwaharaFilter extends GPUImageKuwaharaFilter {
}
