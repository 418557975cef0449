package beauty.sweetselfie.camera.mackup.photoeditfeatures.tools;

/**
 * The editor's current tool; OVERLAY applies a chosen filter at 70 %.
 */
public enum ToolType {
    NONE,
    OVERLAY
}
