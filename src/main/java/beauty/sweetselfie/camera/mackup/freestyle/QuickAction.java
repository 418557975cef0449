package beauty.sweetselfie.camera.mackup.freestyle;

/**
 * The pop-up action menu of a photo; CollageActivity only declares a field of this type.
 */
public class QuickAction {
}
