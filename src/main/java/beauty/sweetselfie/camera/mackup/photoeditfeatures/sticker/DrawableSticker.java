/*
 * Sticker backed by a Drawable whose intrinsic width and height form the frame that the sticker's
 * matrix places on screen.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its own size.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset to the frame on every draw, so the matrix applied in Sticker.draw does
        // all the placing.
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
        this.drawable.draw(canvas);
    }
}
