package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;

/** GPUImage's haze filter under the name the photo editor uses. */
public class HazeFilter extends GPUImageHazeFilter {
}
