/*
 * Wraps one user's reel_feed; getReel_feed returns null until filled.
 */
package beauty.sweetselfie.camera.mackup.model;

/**
 * One user's stories.
 */
public class FullDetailModel {
    private ReelFeedModel reel_feed;

    public ReelFeedModel getReel_feed() {
        return reel_feed;
    }
}
