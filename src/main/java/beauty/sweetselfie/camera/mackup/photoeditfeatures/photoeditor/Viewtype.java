package beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor;

/**
 * The kind of view an editor event is about; the filter editor adds none.
 */
public enum Viewtype {
}
