/*
 * Stand-in for the sticker library (lib.sticker.core), which no registry serves: the sticker
 * item type that the sticker callbacks name.
 */
package lib.sticker.core.view.model;

public class StickerItem {
}
