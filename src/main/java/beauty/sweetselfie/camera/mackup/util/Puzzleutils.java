/*
 * Builds the full list of puzzle layouts for a given piece count by combining both layout helpers.
 */
package beauty.sweetselfie.camera.mackup.util;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleLayout;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.layout.slant.Slantlayouthelper;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.layout.straight.StraightLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * the methods about change of puzzle layout
 */
public class Puzzleutils {

    public static List<PuzzleLayout> getPuzzleLayouts(int count) {
        List<PuzzleLayout> list = new ArrayList<>();
        // Slant layouts are added first and straight layouts after them, so every slant layout
        // comes before every straight one in the list.
        list.addAll(Slantlayouthelper.getAllThemeLayout(count));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(count));
        return list;
    }

}
