package beauty.sweetselfie.camera.mackup.freestyle;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An item of the PhotoView that the user moves, scales and turns: its centre, scale and angle
 * (radians) place a width x height picture on the view.
 */
public abstract class MultiTouchEntity {
    public static final float MIN_SCALE = 0.1f;
    public static final float MAX_SCALE = 10f;
    protected float centerX;
    protected float centerY;
    protected float scale = 1f;
    protected float angle;
    protected int width;
    protected int height;

    public abstract void load(Context context);

    public abstract void unload();

    /**
     * Draws the picture in its own frame: the rectangle (-width/2, -height/2, width/2, height/2).
     */
    public abstract void drawContent(Canvas canvas);

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public float getScale() {
        return this.scale;
    }

    public float getAngle() {
        return this.angle;
    }

    public void setPosition(float centerX, float centerY, float scale, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        this.angle = angle;
    }

    /**
     * Moves the canvas into the entity's frame (centre, turn, scale).
     */
    public void applyTransform(Canvas canvas) {
        canvas.translate(this.centerX, this.centerY);
        canvas.rotate((float) Math.toDegrees(this.angle));
        canvas.scale(this.scale, this.scale);
    }

    /**
     * Whether a view point falls on the turned and scaled picture.
     */
    public boolean containsPoint(float x, float y) {
        double dx = x - this.centerX;
        double dy = y - this.centerY;
        double cos = Math.cos(-this.angle);
        double sin = Math.sin(-this.angle);
        double localX = dx * cos - dy * sin;
        double localY = dx * sin + dy * cos;
        return Math.abs(localX) <= this.width * this.scale / 2 && Math.abs(localY) <= this.height * this.scale / 2;
    }
}
