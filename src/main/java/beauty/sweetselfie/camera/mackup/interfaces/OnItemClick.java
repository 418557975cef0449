package beauty.sweetselfie.camera.mackup.interfaces;

/**
 * A callback without arguments that a story list hands to its rows.
 */
public interface OnItemClick {
    void onItemClick();
}
