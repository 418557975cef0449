/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a 4x5 colour matrix (the
 * layout of android.graphics.ColorMatrix, offsets in 0..255) applied to every pixel.
 */
package library.base.image.filter.gpu.filters;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    public final float[] matrix;

    public GPUImageColorMatrixFilter(float[] matrix) {
        this.matrix = matrix;
    }

    @Override
    public void filterPixels(int[] pixels, int w, int h) {
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = na << 24 | nr << 16 | ng << 8 | nb;
        }
    }
}
