/*
 * Holds one story item: its id, media type, image versions and video versions. There are no
 * setters, so values only come from something filling the private fields; any getter returns null
 * (or 0) until then.
 */
package beauty.sweetselfie.camera.mackup.model;

import java.util.ArrayList;

/**
 * One story: media type 2 is a video, any other an image.
 */
public class ItemModel {
    private String id;
    private int media_type;
    private ImageVersionModel image_versions2;
    private ArrayList<VideoVersionModel> video_versions;

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public ImageVersionModel getImage_versions2() {
        return image_versions2;
    }

    public ArrayList<VideoVersionModel> getVideo_versions() {
        return video_versions;
    }
}
