/*
 * Sticker touch-state listener that adds a finger-up notification, plus selection, double-click,
 * edit-button and image-down events, to the library's StickerStateListener.
 */
package beauty.sweetselfie.camera.mackup.util;

import lib.sticker.core.view.model.StickerItem;
import lib.sticker.core.view.listener.StickerStateListener;

public interface UPTouchstickerStateCallback extends StickerStateListener {
    void onStickerUpTouch(StickerItem stickerItem);

    void onDoubleClicked();

    void noStickerSelected();

    void stickerSelected(StickerItem stickerItem);

    void editButtonClicked();

    void onImageDown(StickerItem stickerItem);
}
