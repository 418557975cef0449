package beauty.sweetselfie.camera.mackup.model;

/**
 * One tray entry: the user whose stories it holds.
 */
public class TrayModel {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }
}
