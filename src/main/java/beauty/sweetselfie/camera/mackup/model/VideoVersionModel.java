package beauty.sweetselfie.camera.mackup.model;

/**
 * One video of a story.
 */
public class VideoVersionModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
