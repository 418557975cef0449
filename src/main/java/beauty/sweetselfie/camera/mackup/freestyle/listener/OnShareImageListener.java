package beauty.sweetselfie.camera.mackup.freestyle.listener;

/**
 * Told the path of a saved collage before it is shared.
 */
public interface OnShareImageListener {
    void onShareImage(String path);
}
