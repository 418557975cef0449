/*
 * Icon action that, on lift, toggles the selected sticker's horizontal mirror through
 * flipCurrentSticker, which tells the listener; down and move are ignored.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event;

import android.view.MotionEvent;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;

/**
 * Mirrors the selected sticker left to right.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
