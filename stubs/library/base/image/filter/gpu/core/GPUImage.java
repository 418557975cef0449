/*
 * Stand-in for the GPU camera/filter library, which no registry serves: ties a GLSurfaceView to
 * its renderer and remembers the filter shown.
 */
package library.base.image.filter.gpu.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import library.base.image.filter.gpu.filters.GPUImageFilter;

public class GPUImage {
    public final Context context;
    public GLSurfaceView glSurfaceView;
    public GPUImageFilter filter = new GPUImageFilter();
    public final GPUImageRenderer renderer = new GPUImageRenderer(filter);

    public GPUImage(Context context) {
        this.context = context;
    }
}
