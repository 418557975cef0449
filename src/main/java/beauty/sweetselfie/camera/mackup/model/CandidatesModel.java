package beauty.sweetselfie.camera.mackup.model;

/**
 * One image of a story.
 */
public class CandidatesModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
