/*
 * Holds one tray user's pk, username, full name and picture URL, read-only; pk is a long, so ids
 * past int range fit.
 */
package beauty.sweetselfie.camera.mackup.model;

/**
 * A user of the story tray.
 */
public class UserModel {
    private long pk;
    private String username;
    private String full_name;
    private String profile_pic_url;

    public long getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }
}
