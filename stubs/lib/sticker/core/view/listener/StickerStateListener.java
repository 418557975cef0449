/*
 * Stand-in for the sticker library (lib.sticker.core), which no registry serves: the sticker
 * state listener type that UPTouchstickerStateCallback extends.
 */
package lib.sticker.core.view.listener;

public interface StickerStateListener {
}
