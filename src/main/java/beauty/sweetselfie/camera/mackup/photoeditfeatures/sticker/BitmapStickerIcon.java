/*
 * A corner control for a sticker. draw fits its drawable into a square around a point, and the
 * three touch callbacks are forwarded to a swappable StickerIconEvent, so one icon class can serve
 * different actions. With no event set, touches do nothing.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round button drawn on one corner of the selected sticker (gravity 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom); a touch on it goes to its icon event.
 */
public class BitmapStickerIcon implements StickerIconEvent {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;
    private final Drawable drawable;
    /**
     * Holds one of the four constants above; this class only stores and returns it.
     */
    private final int gravity;
    private final String name;
    /**
     * May stay null; each forwarding method checks it first.
     */
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.name = name;
    }

    public int getGravity() {
        return this.gravity;
    }

    public String getName() {
        return this.name;
    }

    public StickerIconEvent getIconEvent() {
        return this.iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void draw(Canvas canvas, float x, float y, float radius) {
        // The bounds are a square of side 2 * radius centred on (x, y), rounded to whole pixels;
        // e.g. x 100, y 50, radius 20 give (80, 30, 120, 70).
        this.drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        this.drawable.draw(canvas);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionUp(stickerView, event);
        }
    }
}
