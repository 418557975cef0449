/*
 * Declares the callbacks a sticker surface needs: it extends g_2, redeclares the callbacks that
 * g_2 provides, and adds bringToFront, refreshView and showLine.
 */
package beauty.sweetselfie.camera.mackup.util;

import l.a.b.g.a.a;
import l.a.b.g.a.b;
import l.a.b.g.b.g_2;

public interface ScrapstickerCallBack extends g_2 {
    void bringToFront(b sticker);

    void refreshView();

    void showLine();

    @Override
    void onImageDown(a sticker);

    @Override
    void stickerSelected(a sticker);

    @Override
    void noStickerSelected();

    @Override
    void onDoubleClicked();

    @Override
    void editButtonClicked();
}
