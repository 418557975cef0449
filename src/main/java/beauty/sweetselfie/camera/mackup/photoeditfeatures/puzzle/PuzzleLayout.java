package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cells of a grid collage. Each cell is a convex polygon in unit coordinates (0..1 across the
 * view), stored as x0, y0, x1, y1, ...; together the cells cover the unit square without overlap.
 */
public class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    /** One cell: the whole square. */
    public PuzzleLayout() {
        this.areas.add(rect(0f, 0f, 1f, 1f));
    }

    public PuzzleLayout(List<float[]> areas) {
        this.areas.addAll(areas);
    }

    public static float[] rect(float left, float top, float right, float bottom) {
        return new float[]{left, top, right, top, right, bottom, left, bottom};
    }

    public int getAreaCount() {
        return this.areas.size();
    }

    /** Cell i as a closed path for a view of size w x h. */
    public Path getArea(int i, float w, float h) {
        float[] p = this.areas.get(i);
        Path path = new Path();
        path.moveTo(p[0] * w, p[1] * h);
        for (int k = 2; k < p.length; k += 2) {
            path.lineTo(p[k] * w, p[k + 1] * h);
        }
        path.close();
        return path;
    }

    /** Bounding box of cell i for a view of size w x h. */
    public RectF getBounds(int i, float w, float h) {
        float[] p = this.areas.get(i);
        RectF r = new RectF(p[0], p[1], p[0], p[1]);
        for (int k = 2; k < p.length; k += 2) {
            r.union(p[k], p[k + 1]);
        }
        return new RectF(r.left * w, r.top * h, r.right * w, r.bottom * h);
    }

    /** Index of the cell holding the point (x, y) of a w x h view, or -1 outside all cells. */
    public int areaAt(float x, float y, float w, float h) {
        float u = x / w, v = y / h;
        for (int i = 0; i < this.areas.size(); i++) {
            float[] p = this.areas.get(i);
            boolean inside = true;
            for (int k = 0; k < p.length && inside; k += 2) {
                int n = (k + 2) % p.length;
                inside = side(p[k], p[k + 1], p[n], p[n + 1], u, v) >= 0f;
            }
            if (inside) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits cell i along the line through (x1, y1) and (x2, y2): the part on the line's right
     * (clockwise) side stays at i, the other part is inserted at i + 1.
     */
    public PuzzleLayout split(int i, float x1, float y1, float x2, float y2) {
        float[] p = this.areas.get(i);
        float[] a = clip(p, x1, y1, x2, y2), b = clip(p, x2, y2, x1, y1);
        this.areas.set(i, a);
        this.areas.add(i + 1, b);
        return this;
    }

    /** Part of convex polygon p on the clockwise side of the directed line (x1, y1) -> (x2, y2). */
    private static float[] clip(float[] p, float x1, float y1, float x2, float y2) {
        List<Float> out = new ArrayList<>();
        for (int k = 0; k < p.length; k += 2) {
            int n = (k + 2) % p.length;
            float s1 = side(x1, y1, x2, y2, p[k], p[k + 1]), s2 = side(x1, y1, x2, y2, p[n], p[n + 1]);
            if (s1 >= 0f) {
                out.add(p[k]);
                out.add(p[k + 1]);
            }
            if ((s1 > 0f && s2 < 0f) || (s1 < 0f && s2 > 0f)) {
                float t = s1 / (s1 - s2);
                out.add(p[k] + t * (p[n] - p[k]));
                out.add(p[k + 1] + t * (p[n + 1] - p[k + 1]));
            }
        }
        float[] r = new float[out.size()];
        for (int k = 0; k < r.length; k++) {
            r[k] = out.get(k);
        }
        return r;
    }

    /** Positive when (x, y) lies clockwise of (x1, y1) -> (x2, y2) in view coordinates (y down). */
    private static float side(float x1, float y1, float x2, float y2, float x, float y) {
        return (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PuzzleLayout) || ((PuzzleLayout) o).areas.size() != this.areas.size()) {
            return false;
        }
        for (int i = 0; i < this.areas.size(); i++) {
            if (!Arrays.equals(this.areas.get(i), ((PuzzleLayout) o).areas.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.areas.size();
    }
}
