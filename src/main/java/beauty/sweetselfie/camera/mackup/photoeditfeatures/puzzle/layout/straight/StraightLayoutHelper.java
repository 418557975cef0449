/*
 * Builds equal-grid layouts for a piece count. For each number of rows it spreads the pieces as
 * evenly as possible and tries the counts in both orders, laid out as rows or as columns. Each
 * distinct layout is kept once. Grids with more than 4 rows, or more than 4 cells in a row, are
 * skipped, so 0 pieces or more than 16 give an empty list.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.layout.straight;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid layouts with straight dividers: rows of equal height (or columns of equal width), each
 * split evenly, for any number of pieces from 1 up.
 */
public class StraightLayoutHelper {

    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> list = new ArrayList<>();
        for (int rows = 1; rows <= pieceCount; rows++) {
            // Ceiling division gives the largest row; e.g. 5 pieces in 2 rows give 3.
            int most = (pieceCount + rows - 1) / rows;
            if (rows > 4 || most > 4) {
                continue;
            }
            int[] counts = new int[rows];
            for (int r = 0; r < rows; r++) {
                // The first pieceCount % rows rows get one extra cell: 5 in 2 rows gives {3, 2},
                // and reversed gives {2, 3}.
                counts[r] = pieceCount / rows + (r < pieceCount % rows ? 1 : 0);
            }
            int[] reversed = new int[rows];
            for (int r = 0; r < rows; r++) {
                reversed[r] = counts[rows - 1 - r];
            }
            for (int[] c : new int[][]{counts, reversed}) {
                for (boolean columns : new boolean[]{false, true}) {
                    PuzzleLayout layout = grid(c, columns);
                    // contains relies on PuzzleLayout.equals, which compares cell coordinates
                    // exactly. It drops repeats such as the reversed form of {2, 2}, or one column
                    // of 3, which matches three rows of 1.
                    if (!list.contains(layout)) {
                        list.add(layout);
                    }
                }
            }
        }
        return list;
    }

    /** counts[r] cells in row r (in column r when columns is set). */
    private static PuzzleLayout grid(int[] counts, boolean columns) {
        List<float[]> areas = new ArrayList<>();
        for (int r = 0; r < counts.length; r++) {
            for (int c = 0; c < counts[r]; c++) {
                float a0 = (float) r / counts.length, a1 = (float) (r + 1) / counts.length;
                float b0 = (float) c / counts[r], b1 = (float) (c + 1) / counts[r];
                // With columns set the axes swap: r picks the x band and c the y band.
                areas.add(columns ? PuzzleLayout.rect(a0, b0, a1, b1) : PuzzleLayout.rect(b0, a0, b1, a1));
            }
        }
        return new PuzzleLayout(areas);
    }
}
