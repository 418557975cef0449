/*
 * Holds one mask shape as a path plus a gravity value, which ShapepathImagelayout.buildPath reads
 * to decide how to scale and place the path.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Matrix;
import android.graphics.Path;

public class ShapemaskHolder {
    /**
     * The default 0 equals Gravity.NO_GRAVITY, so buildPath treats an untouched holder as a shape
     * to be intersected with the layout rect.
     */
    public int shapeGravity = 0;
    public Path shapePath = new Path();

    public ShapemaskHolder() {
    }

    public int getShapeGravity() {
        return this.shapeGravity;
    }

    public Path getShapePath() {
        return this.shapePath;
    }

    /**
     * Scales a copy of the path uniformly around the origin and stores the copy, so the caller's
     * path is left unchanged. A null path keeps the current shape.
     */
    public void iniPathRecord(Path path, float scale) {
        if (path != null) {
            Path scaledPath = new Path(path);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            scaledPath.transform(matrix);
            this.shapePath = scaledPath;
        }
    }

    public void setShapeGravity(int shapeGravity) {
        this.shapeGravity = shapeGravity;
    }

    public void setShapePath(Path path) {
        this.shapePath = path;
    }
}
