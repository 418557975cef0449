/*
 * Builds slanted collage layouts by cutting the unit square with PuzzleLayout.split. Counts 2, 3
 * and 4 each give two layouts; any other count gives an empty list.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.layout.slant;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouts whose dividers are slanted, for 2 to 4 pieces; other counts have none.
 */
public class Slantlayouthelper {

    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> list = new ArrayList<>();
        switch (pieceCount) {
            case 2:
                list.add(new PuzzleLayout().split(0, 0.6f, 0f, 0.4f, 1f));
                list.add(new PuzzleLayout().split(0, 1f, 0.4f, 0f, 0.6f));
                break;
            case 3:
                // Cells end as left (0), upper right (1) and lower right (2), because each split
                // keeps its clockwise part, first the left and then the upper one, at the cut
                // index.
                list.add(new PuzzleLayout().split(0, 0.6f, 0f, 0.4f, 1f).split(1, 1f, 0.4f, 0f, 0.6f));
                list.add(new PuzzleLayout().split(0, 1f, 0.4f, 0f, 0.6f).split(0, 0.6f, 0f, 0.4f, 1f));
                break;
            case 4:
                list.add(new PuzzleLayout().split(0, 0.55f, 0f, 0.45f, 1f)
                        .split(0, 1f, 0.45f, 0f, 0.55f).split(2, 1f, 0.45f, 0f, 0.55f));
                list.add(new PuzzleLayout().split(0, 1f, 0.3f, 0f, 0.4f)
                        .split(1, 0.4f, 0f, 0.3f, 1f).split(2, 0.75f, 0f, 0.65f, 1f));
                break;
            default:
                break;
        }
        return list;
    }
}
