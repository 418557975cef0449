package beauty.sweetselfie.camera.mackup.model;

import java.util.ArrayList;

/**
 * The story tray: one entry for each followed user with stories.
 */
public class StoryModel {
    private ArrayList<TrayModel> tray;

    public ArrayList<TrayModel> getTray() {
        return tray;
    }
}
