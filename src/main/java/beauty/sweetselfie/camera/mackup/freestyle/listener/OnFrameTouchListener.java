package beauty.sweetselfie.camera.mackup.freestyle.listener;

/**
 * Marks a touch handler of a collage frame (FrameTouch).
 */
public interface OnFrameTouchListener {
}
