package beauty.sweetselfie.camera.mackup.model;

import java.util.ArrayList;

/**
 * The story items of one user.
 */
public class ReelFeedModel {
    private ArrayList<ItemModel> items;

    public ArrayList<ItemModel> getItems() {
        return items;
    }
}
