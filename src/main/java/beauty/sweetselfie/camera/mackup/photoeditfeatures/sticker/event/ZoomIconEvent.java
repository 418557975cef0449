/*
 * Icon action whose moves drive zoomAndRotateCurrentSticker, which scales and turns the sticker
 * about the centre that StickerView.onTouchDown recorded, and whose lift reports the finished
 * zoom.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event;

import android.view.MotionEvent;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;

/**
 * Dragging the icon scales and turns the selected sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The icon gesture reports the finished zoom here, while the two-finger path reports on
        // pointer up. This fires even when the finger never moved.
        if (stickerView.getOnStickerOperationListener() != null && stickerView.getHandlingSticker() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getHandlingSticker());
        }
    }
}
