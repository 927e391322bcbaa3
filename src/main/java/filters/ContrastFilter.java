package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** GPUImage's contrast filter under the name the photo editor uses. */
public class ContrastFilter extends GPUImageContrastFilter {

    public ContrastFilter() {
        super();
    }

    public ContrastFilter(float contrast) {
        super(contrast);
    }
}
