/*
 * Sticker callback that adds a copy request to the touch-state callback it extends. Its other
 * methods repeat declarations it already inherits.
 */
package beauty.sweetselfie.camera.mackup.util;

import lib.sticker.core.view.model.StickerItem;

public interface StickercopyCallBack extends UPTouchstickerStateCallback {
    void copySticker();

    void onDoubleClicked();

    void noStickerSelected();

    void stickerSelected(StickerItem stickerItem);

    void editButtonClicked();

    void onImageDown(StickerItem stickerItem);
}
