package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A picture laid over a StickerView: a width x height picture placed by a matrix (move, scale,
 * turn), optionally mirrored left to right, and hidden while its show flag is off.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean flippedHorizontally;
    private boolean show = true;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the picture in its own frame, the rectangle (0, 0, width, height).
     */
    protected abstract void onDraw(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        if (this.flippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        onDraw(canvas);
        canvas.restore();
    }

    /**
     * The live matrix from the sticker's frame to the view.
     */
    public Matrix getMatrix() {
        return this.matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public boolean isShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFlippedHorizontally() {
        return this.flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    /**
     * The corners on the view: left-top, right-top, left-bottom, right-bottom (x, y each).
     */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        this.matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        this.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public float getCurrentScale() {
        this.matrix.getValues(this.values);
        return (float) Math.hypot(this.values[Matrix.MSCALE_X], this.values[Matrix.MSKEW_Y]);
    }

    /**
     * The turn in degrees.
     */
    public float getCurrentAngle() {
        this.matrix.getValues(this.values);
        return (float) Math.toDegrees(Math.atan2(this.values[Matrix.MSKEW_Y], this.values[Matrix.MSCALE_X]));
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
