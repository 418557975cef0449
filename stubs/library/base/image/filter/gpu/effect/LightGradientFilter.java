/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a light leak, a coloured
 * glow from the top-left corner fading out towards the bottom right, screen-blended over the
 * picture.
 */
package library.base.image.filter.gpu.effect;

public class LightGradientFilter extends TrailingFilter {
    public final int color;

    public LightGradientFilter(int color) {
        this.color = color;
    }

    @Override
    public void filterPixels(int[] pixels, int w, int h) {
        int lr = (color >> 16) & 0xff, lg = (color >> 8) & 0xff, lb = color & 0xff;
        float span = Math.max(1, w + h - 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float t = 1f - (x + y) / span;
                int i = y * w + x;
                int c = pixels[i];
                pixels[i] = (c & 0xff000000) | screen((c >> 16) & 0xff, lr * t) << 16
                        | screen((c >> 8) & 0xff, lg * t) << 8 | screen(c & 0xff, lb * t);
            }
        }
    }

    private static int screen(int base, float light) {
        return clamp(255 - (255 - base) * (255 - light) / 255f);
    }
}
