package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

/**
 * An item drawn over a {@link StickerView}.
 */
public abstract class Sticker {
}
