/*
 * Icon action that, on lift, removes the selected sticker through removeCurrentSticker, which
 * tells the listener; down and move do nothing.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event;

import android.view.MotionEvent;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;

/**
 * Removes the selected sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
