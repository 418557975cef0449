/*
 * Icon action that, when the finger lifts, asks the StickerView to turn the selected sticker back
 * to level about its centre, and ignores down and move.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event;

import android.view.MotionEvent;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;

/**
 * Turns the selected sticker back level.
 */
public class AlignHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.alignCurrentSticker();
    }
}
