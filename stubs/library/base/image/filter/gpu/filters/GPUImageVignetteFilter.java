/*
 * Stand-in for the GPU camera/filter library, which no registry serves: darkens the picture
 * towards its corners. Distances are measured from the centre, in parts of the half diagonal:
 * nothing changes within start, the darkening grows smoothly up to full strength at end.
 */
package library.base.image.filter.gpu.filters;

public class GPUImageVignetteFilter extends GPUImageFilter {
    public final float start;
    public final float end;
    /** Share of the colour taken away at full strength. */
    public final float strength;

    public GPUImageVignetteFilter(float start, float end, float strength) {
        this.start = start;
        this.end = end;
        this.strength = strength;
    }

    @Override
    public void filterPixels(int[] pixels, int w, int h) {
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f;
        float half = (float) Math.sqrt(cx * cx + cy * cy);
        if (half == 0) return;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / half;
                if (d <= start) continue;
                float t = Math.min(1f, (d - start) / (end - start));
                float keep = 1f - strength * t * t * (3 - 2 * t);
                int i = y * w + x;
                int c = pixels[i];
                pixels[i] = (c & 0xff000000) | clamp(((c >> 16) & 0xff) * keep) << 16
                        | clamp(((c >> 8) & 0xff) * keep) << 8 | clamp((c & 0xff) * keep);
            }
        }
    }
}
