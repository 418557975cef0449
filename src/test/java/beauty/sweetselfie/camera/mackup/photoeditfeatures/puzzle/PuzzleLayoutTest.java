/*
 * Checks, for two to four photos, that every layout from Puzzleutils splits a 300 by 400 view into
 * exactly n cells, that the cells cover the view without overlapping, and that areaAt finds each
 * cell again. Each cell's path becomes a Region clipped to the view. It is compared against the
 * running union of the earlier cells and then added to it. For five to nine photos only the first
 * layout's cell count is checked.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;

import beauty.sweetselfie.camera.mackup.util.Puzzleutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleLayoutTest {

    @Test
    public void cellsCoverTheViewWithoutOverlap() {
        Rect view = new Rect(0, 0, 300, 400);
        // Each cell must exceed 10000 pixels, a twelfth of the 120000-pixel view.
        for (int n = 2; n <= 4; n++) {
            List<PuzzleLayout> layouts = Puzzleutils.getPuzzleLayouts(n);
            assertTrue(layouts.size() >= 3);
            for (PuzzleLayout layout : layouts) {
                assertEquals(n, layout.getAreaCount());
                Region all = new Region();
                for (int i = 0; i < n; i++) {
                    Region cell = new Region();
                    cell.setPath(layout.getArea(i, 300, 400), new Region(view));
                    assertTrue(pixels(cell) > 10000);
                    Region overlap = new Region(all);
                    overlap.op(cell, Region.Op.INTERSECT);
                    // a pixel on a slanted divider may round to either side
                    assertTrue(pixels(overlap) < 5);
                    all.op(cell, Region.Op.UNION);
                    Rect b = cell.getBounds();
                    // The centre of the cell's bounding box must lie inside that cell for areaAt
                    // to return i.
                    assertEquals(i, layout.areaAt(b.centerX(), b.centerY(), 300, 400));
                }
                Region gap = new Region(view);
                gap.op(all, Region.Op.DIFFERENCE);
                assertTrue(pixels(gap) < 5);
            }
        }
        for (int n = 5; n <= 9; n++) {
            assertEquals(n, Puzzleutils.getPuzzleLayouts(n).get(0).getAreaCount());
        }
    }

    /**
     * The rectangles a RegionIterator walks do not overlap, so their summed areas give the
     * region's pixel count, which is 0 for an empty region.
     */
    private static int pixels(Region region) {
        int sum = 0;
        Rect r = new Rect();
        for (RegionIterator it = new RegionIterator(region); it.next(r); ) {
            sum += r.width() * r.height();
        }
        return sum;
    }
}
