/*
 * Stand-in for the sticker callback interface of an unserved sticker library (obfuscated name
 * l.a.b.g.b.g): the events that ScrapstickerCallBack re-declares.
 */
package l.a.b.g.b;

import l.a.b.g.a.a;

public interface g_2 {
    void onImageDown(a sticker);

    void stickerSelected(a sticker);

    void noStickerSelected();

    void onDoubleClicked();

    void editButtonClicked();
}
