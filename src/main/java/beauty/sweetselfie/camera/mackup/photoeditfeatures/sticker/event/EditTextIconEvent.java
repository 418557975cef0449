package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event;

import android.view.MotionEvent;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.Sticker;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.TextSticker;

/**
 * Opens the selected text sticker for editing, as a double tap on it does: the listener's
 * onStickerDoubleTapped is told. Other stickers are left alone.
 */
public class EditTextIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getHandlingSticker();
        if (sticker instanceof TextSticker && stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerDoubleTapped(sticker);
        }
    }
}
