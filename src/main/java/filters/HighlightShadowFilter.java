package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/** GPUImage's highlight and shadow filter under the name the photo editor uses. */
public class HighlightShadowFilter extends GPUImageHighlightShadowFilter {

    public HighlightShadowFilter(float shadows, float highlights) {
        super(shadows, highlights);
    }
}
