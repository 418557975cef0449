package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Bitmap;

/**
 * Implemented by the activity hosting a sticker page: a tapped sticker is handed over as a bitmap.
 */
public interface OnclickStickerListener {
    void addSticker(Bitmap bitmap);
}
