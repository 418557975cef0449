/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a filter. The library
 * draws filters with OpenGL; here they run on the CPU over ARGB pixels. This base filter leaves
 * the picture as it is.
 */
package library.base.image.filter.gpu.filters;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /**
     * Returns a new ARGB_8888 bitmap with this filter applied; src is left untouched.
     */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        filterPixels(pixels, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Changes the w x h ARGB pixels (row by row) in place.
     */
    public void filterPixels(int[] pixels, int w, int h) {
    }

    protected static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
