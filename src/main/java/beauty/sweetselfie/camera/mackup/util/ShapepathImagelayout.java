/*
 * An Imagelayout whose visible area is a path assembled from mask shapes. buildPath turns each
 * ShapemaskHolder into a piece of drawPath according to its gravity and then, in most cases, adds
 * the rectangle left over between edge shapes. The same drawPath object is handed to the
 * PathMaskDrawExecutor created in init, which draws through it, and contains() hit-tests against
 * it. Changes to location, padding, edge moves or roundness each rebuild the path, so holders must
 * be added before one of those calls for them to take effect.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.Gravity;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

import java.util.ArrayList;
import java.util.List;

public class ShapepathImagelayout extends Imagelayout {
    public PathMaskDrawExecutor executor;
    public float layoutRound;
    public List<ShapemaskHolder> maskHolders;
    /**
     * buildPath resets and refills this one object rather than replacing it, so the executor
     * holding the reference always sees the current shape.
     */
    public Path drawPath = new Path();

    public ShapepathImagelayout(Context context) {
        super(context);
        init();
    }

    public ShapepathImagelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.maskHolders = new ArrayList();

        executor = new PathMaskDrawExecutor(this, drawPath);
        setLayoutDraw(executor);
    }

    public void addMaskHolder(ShapemaskHolder shapemaskHolder) {
        this.maskHolders.add(shapemaskHolder);
    }

    /**
     * Builds drawPath in coordinates local to showRect's top-left. Each edge gravity scales its
     * shape to span that side, places it against the edge and cuts its thickness from fillRect.
     * E.g. for a 200x300 rect, a 100x20 BOTTOM shape scales by 2 to 200x40, moves down by 260, and
     * fillRect's bottom becomes 260.
     */
    public void buildPath() {
        RectF bounds = new RectF();
        bounds.set(this.showRect);
        // left and top are kept so the bounds can be shifted to start at the origin, and the
        // clipped NO_GRAVITY path can be shifted the same way.
        float left = bounds.left;
        float top = bounds.top;
        bounds.top -= top;
        bounds.bottom -= top;
        bounds.left -= left;
        bounds.right -= left;
        // Begins as the whole local rect; every edge shape trims it, so several shapes on the same
        // edge each trim it again.
        RectF fillRect = new RectF(bounds);
        this.drawPath.reset();
        for (ShapemaskHolder shapemaskHolder : this.maskHolders) {
            Path shapePath = shapemaskHolder.getShapePath();
            int shapeGravity = shapemaskHolder.getShapeGravity();
            Path path = new Path(shapePath);
            RectF pathBounds = new RectF();
            path.computeBounds(pathBounds, false);
            if (shapeGravity == Gravity.BOTTOM) {
                // The shape must have a non-zero width here (and a non-zero height for LEFT and
                // RIGHT), since the scale divides by it.
                float scale = bounds.width() / pathBounds.width();
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scale, scale);
                path.transform(scaleMatrix);
                path.computeBounds(pathBounds, false);
                float offsetY = bounds.height() - pathBounds.height();
                fillRect.bottom -= pathBounds.height();
                Matrix translateMatrix = new Matrix();
                translateMatrix.setTranslate(0.0f, offsetY);
                path.transform(translateMatrix);
                this.drawPath.addPath(path);
            } else if (shapeGravity == Gravity.TOP) {
                float scale = bounds.width() / pathBounds.width();
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scale, scale);
                path.transform(scaleMatrix);
                path.computeBounds(pathBounds, false);
                fillRect.top += pathBounds.height();
                Matrix translateMatrix = new Matrix();
                translateMatrix.setTranslate(0.0f, 0.0f);
                path.transform(translateMatrix);
                this.drawPath.addPath(path);
            } else if (shapeGravity == Gravity.RIGHT) {
                float scale = bounds.height() / pathBounds.height();
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scale, scale);
                path.transform(scaleMatrix);
                path.computeBounds(pathBounds, false);
                float offsetX = bounds.width() - pathBounds.width();
                fillRect.right -= pathBounds.width();
                Matrix translateMatrix = new Matrix();
                translateMatrix.setTranslate(offsetX, 0.0f);
                path.transform(translateMatrix);
                this.drawPath.addPath(path);
            } else if (shapeGravity == Gravity.LEFT) {
                float scale = bounds.height() / pathBounds.height();
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scale, scale);
                path.transform(scaleMatrix);
                path.computeBounds(pathBounds, false);
                fillRect.left += pathBounds.width();
                Matrix translateMatrix = new Matrix();
                translateMatrix.setTranslate(0.0f, 0.0f);
                path.transform(translateMatrix);
                this.drawPath.addPath(path);
            } else if (shapeGravity == Gravity.NO_GRAVITY) {
                // clip the shape against the (rounded) layout rect and keep the intersection
                float regionSize = Math.max(Collageconfig.getSingleton().layout2screen(1000.0f), Collageconfig.getSingleton().getScreenWidth());
                getPaddingLayout();
                Matrix paddingMatrix = new Matrix();
                // Here the shape stays in showRect's own coordinates, shifted up and left by the
                // layout padding; the intersection is moved to local coordinates only at the end.
                paddingMatrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                path.transform(paddingMatrix);
                path.computeBounds(pathBounds, false);
                Path layoutPath = new Path();
                if (this.layoutRound != 0.0f) {
                    // layoutRound is a fraction of the width; e.g. 0.1 on a 300-wide rect gives a
                    // 30-pixel corner radius.
                    float radius = this.showRect.width() * this.layoutRound;
                    layoutPath.addRoundRect(this.showRect, radius, radius, Path.Direction.CCW);
                } else {
                    layoutPath.addRect(this.showRect, Path.Direction.CCW);
                }
                int size = (int) regionSize;
                Rect rect = new Rect(0, 0, size, size);
                Region region = new Region(rect);
                Region shapeRegion = new Region(rect);
                // Both paths are rasterised into regions, so the intersection is a set of
                // whole-pixel rectangles and the rebuilt path has stair-stepped edges.
                shapeRegion.setPath(path, new Region(rect));
                region.setPath(layoutPath, new Region(rect));
                region.op(shapeRegion, Region.Op.INTERSECT);
                RegionIterator regionIterator = new RegionIterator(region);
                Rect regionRect = new Rect();
                Path clippedPath = new Path();
                while (regionIterator.next(regionRect)) {
                    clippedPath.addRect(new RectF(regionRect), Path.Direction.CCW);
                }
                Matrix offsetMatrix = new Matrix();
                // Moves the clipped result into the same local coordinates as the other pieces.
                offsetMatrix.setTranslate(-left, -top);
                clippedPath.transform(offsetMatrix);
                this.drawPath.addPath(clippedPath);
            } else if (shapeGravity == Gravity.CENTER) {
                // Fits the shape by its dimension along the rect's shorter side and centres it
                // along the longer one; e.g. a 100x100 shape in a 200x300 rect scales by 2 to
                // 200x200 and moves down by (300 - 200) / 2 = 50.
                Matrix fitMatrix = new Matrix();
                if (this.showRect.width() < this.showRect.height()) {
                    float scale = this.showRect.width() / pathBounds.width();
                    fitMatrix.setScale(scale, scale);
                    fitMatrix.postTranslate(0.0f, (this.showRect.height() - (pathBounds.height() * scale)) / 2.0f);
                } else {
                    float scale = this.showRect.height() / pathBounds.height();
                    fitMatrix.setScale(scale, scale);
                    fitMatrix.postTranslate((this.showRect.width() - (pathBounds.width() * scale)) / 2.0f, 0.0f);
                }
                path.transform(fitMatrix);
                path.computeBounds(pathBounds, false);
                if (this.layoutRound != 0.0f) {
                    float radius = this.showRect.width() * this.layoutRound;
                    Path roundPath = new Path();

                    RectF roundRect = new RectF(this.showRect);
                    roundRect.left -= left;
                    roundRect.top -= top;
                    roundRect.right -= left;
                    roundRect.bottom -= top;
                    roundPath.addRoundRect(roundRect, radius, radius, Path.Direction.CCW);
                    // The region square takes the rect's longer side, which covers the whole local
                    // rounded rect starting at the origin.
                    float maxSide = Math.max(this.showRect.width(), this.showRect.height());
                    int size = (int) maxSide;
                    Rect rect = new Rect(0, 0, size, size);
                    Region region = new Region(rect);
                    Region shapeRegion = new Region(rect);
                    shapeRegion.setPath(path, new Region(rect));
                    region.setPath(roundPath, new Region(rect));
                    region.op(shapeRegion, Region.Op.INTERSECT);
                    RegionIterator regionIterator = new RegionIterator(region);
                    Rect regionRect = new Rect();
                    Path clippedPath = new Path();
                    while (regionIterator.next(regionRect)) {
                        clippedPath.addRect(new RectF(regionRect), Path.Direction.CCW);
                    }
                    this.drawPath.addPath(clippedPath);
                } else {
                    this.drawPath.addPath(path);
                }
            }
        }
        // With one holder and rounding, fillRect is rounded only on the corners away from the
        // shape. The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // BOTTOM rounds the top corners and LEFT rounds the right ones. A single CENTER or
        // NO_GRAVITY holder matches none of the cases, so no fill rect is added.
        if (this.layoutRound != 0.0f && this.maskHolders.size() == 1) {
            int shapeGravity = this.maskHolders.get(0).getShapeGravity();
            float radius = fillRect.width() * this.layoutRound;
            if (shapeGravity == Gravity.BOTTOM) {
                this.drawPath.addRoundRect(fillRect, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CCW);
            } else if (shapeGravity == Gravity.TOP) {
                this.drawPath.addRoundRect(fillRect, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, Path.Direction.CCW);
            } else if (shapeGravity == Gravity.RIGHT) {
                this.drawPath.addRoundRect(fillRect, new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius}, Path.Direction.CCW);
            } else if (shapeGravity == Gravity.LEFT) {
                this.drawPath.addRoundRect(fillRect, new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f}, Path.Direction.CCW);
            }
        } else if (this.maskHolders.size() != 1 || !(this.maskHolders.get(0).getShapeGravity() == Gravity.CENTER || this.maskHolders.get(0).getShapeGravity() == Gravity.NO_GRAVITY)) {
            this.drawPath.addRect(fillRect, Path.Direction.CCW);
        }
        this.drawPath.close();
    }

    @Override
    public void changeBottomMobile(float offset) {
        // The path is rebuilt after the superclass applies the move, so buildPath reads the
        // updated showRect.
        super.changeBottomMobile(offset);
        buildPath();
    }

    @Override
    public void changeLeftMobile(float offset) {
        super.changeLeftMobile(offset);
        buildPath();
    }

    @Override
    public void changeRightMobile(float offset) {
        super.changeRightMobile(offset);
        buildPath();
    }

    @Override
    public void changeTopMobile(float offset) {
        super.changeTopMobile(offset);
        buildPath();
    }

    /**
     * Hit-tests a point given in the same coordinates as locationRect: points outside it are
     * rejected at once, and the rest are shifted to local coordinates and tested against drawPath
     * rasterised within the path's own bounds.
     */
    @Override
    public boolean contains(float x, float y) {
        Path path = this.drawPath;
        if (path == null) {
            return false;
        }
        Region region = new Region();
        RectF pathBounds = new RectF();
        if (!this.locationRect.contains(x, y)) {
            return false;
        }
        float localX = x - this.locationRect.left;
        float localY = y - this.locationRect.top;
        path.computeBounds(pathBounds, true);
        region.setPath(path, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
        // Coordinates are truncated to whole pixels, so a point in the last fraction of a pixel on
        // an edge counts as that pixel.
        return region.contains((int) localX, (int) localY);
    }

    public Path getDrawPath() {
        return this.drawPath;
    }

    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
        // Rebuilds before invalidating so that the next draw uses the new corners.
        buildPath();
        invalidate();
    }

    @Override
    public void setLocationRect(RectF rectF) {
        super.setLocationRect(rectF);
        buildPath();
    }

    @Override
    public void setPaddingLayout(float padding) {
        super.setPaddingLayout(padding);
        buildPath();
        // requestLayout follows the rebuild, since changing the padding can affect the layout's
        // measured size and position.
        requestLayout();
    }
}
