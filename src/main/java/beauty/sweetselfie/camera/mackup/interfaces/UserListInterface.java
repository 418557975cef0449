package beauty.sweetselfie.camera.mackup.interfaces;

import beauty.sweetselfie.camera.mackup.model.TrayModel;

/**
 * Told which entry of the story tray was tapped.
 */
public interface UserListInterface {
    void userListClick(int pos, TrayModel tray);
}
