/*
 * Stand-in for a sticker type of an unserved sticker library (obfuscated name l.a.b.g.a.b):
 * only the type is referenced, by ScrapstickerCallBack.
 */
package l.a.b.g.a;

public class b {
}
