/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a chain of filters applied
 * in list order.
 */
package library.base.image.filter.gpu.filters;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    public List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void filterPixels(int[] pixels, int w, int h) {
        for (GPUImageFilter filter : filters) {
            filter.filterPixels(pixels, w, h);
        }
    }
}
