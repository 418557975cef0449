package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Bitmap;

/**
 * Implemented by the screen that hosts the sticker store: a tapped sticker's picture is handed over.
 */
public interface OnclickStickerListener {
    void addSticker(Bitmap bitmap);
}
