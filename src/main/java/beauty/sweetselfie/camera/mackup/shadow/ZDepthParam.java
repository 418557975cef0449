package beauty.sweetselfie.camera.mackup.shadow;

/**
 * Depth parameters handed to a Shadow. Only the type is used.
 */
public class ZDepthParam {
}
