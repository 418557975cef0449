/*
 * Stand-in for the GPU camera/filter library, which no registry serves: reflects one half of the
 * picture onto the other half.
 */
package library.base.image.filter.gpu.effect;

public class MirrorFilter extends TrailingFilter {
    /** Which part is kept and reflected. */
    public enum Side { LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT }

    public final Side side;

    public MirrorFilter(Side side) {
        this.side = side;
    }

    @Override
    public void filterPixels(int[] pixels, int w, int h) {
        boolean horizontal = side == Side.LEFT || side == Side.RIGHT || side == Side.TOP_LEFT;
        boolean vertical = side == Side.TOP || side == Side.BOTTOM || side == Side.TOP_LEFT;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = x, sy = y;
                if (horizontal && (side == Side.RIGHT ? x < w / 2 : x >= w - w / 2)) sx = w - 1 - x;
                if (vertical && (side == Side.BOTTOM ? y < h / 2 : y >= h - h / 2)) sy = h - 1 - y;
                pixels[y * w + x] = pixels[sy * w + sx];
            }
        }
    }
}
