package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;

/** GPUImage's CGA colourspace filter under the name the photo editor uses. */
public class CgaColorspaceFilter extends GPUImageCGAColorspaceFilter {
}
