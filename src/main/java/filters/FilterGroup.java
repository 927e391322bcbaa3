package filters;

import java.util.List;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** GPUImage's filter group (runs its filters in list order) under the name the photo editor uses. */
public class FilterGroup extends GPUImageFilterGroup {

    public FilterGroup(List<GPUImageFilter> filters) {
        super(filters);
    }
}
