package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.view.MotionEvent;

/**
 * What a sticker's corner icon does with the touch that starts on it.
 */
public interface StickerIconEvent {
    /** Most icons act on the lift only. */
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
