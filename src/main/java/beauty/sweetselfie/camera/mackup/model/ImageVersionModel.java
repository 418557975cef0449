package beauty.sweetselfie.camera.mackup.model;

import java.util.ArrayList;

/**
 * The image sizes of a story.
 */
public class ImageVersionModel {
    private ArrayList<CandidatesModel> candidates;

    public ArrayList<CandidatesModel> getCandidates() {
        return candidates;
    }
}
