/*
 * Stand-in for the GPU camera/filter library, which no registry serves: the drawing-thread task
 * that puts a new filter on the renderer.
 */
package library.base.image.filter.gpu.core;

import library.base.image.filter.gpu.filters.GPUImageFilter;

public class SetFilterTask implements Runnable {
    private final GPUImageRenderer renderer;
    private final GPUImageFilter filter;

    public SetFilterTask(GPUImageRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
