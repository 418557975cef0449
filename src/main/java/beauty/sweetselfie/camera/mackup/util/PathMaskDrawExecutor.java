/*
 * Draws an image layout's bitmap clipped to a path, either on screen (drawInView) or into an
 * output canvas (drawInBitmap). Both methods use the same masking steps: open an offscreen layer,
 * fill the path with an opaque paint, draw the bitmap with SRC_IN so only pixels inside the filled
 * area remain, then restore the layer to composite the result. drawInView uses the path stored on
 * this executor and the layout's image matrix. It then adds a dark overlay and a mask colour when
 * the layout asks for them. drawInBitmap rebuilds the path from the layout's own geometry,
 * converted with Collageconfig.screen2out, and draws only LinePathImagelayout and
 * ShapepathImagelayout.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.List;

/**
 * about masking with path
 */
public class PathMaskDrawExecutor implements LayoutdrawInterface {
    public Imagelayout imageLayout;
    /**
     * Used only by drawInView. It stays null after the one-argument constructor until setPath is
     * called; a null path fills nothing, so SRC_IN leaves the bitmap invisible.
     */
    public Path path;

    public PathMaskDrawExecutor(Imagelayout imageLayout) {
        this.imageLayout = imageLayout;
    }

    public PathMaskDrawExecutor(Imagelayout imageLayout, Path path) {
        this.imageLayout = imageLayout;
        this.path = path;
    }

    @Override
    public void drawInView(Canvas canvas) {
        // The layer is sized to the layout, so the SRC_IN step combines only with what is drawn in
        // this layer and not with what the canvas already holds.
        int canvasLayer = canvas.saveLayer(0, 0, this.imageLayout.getWidth(), this.imageLayout.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        // Turns on antialiasing and bitmap filtering for every draw on this canvas, including the
        // bitmap drawn below.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Paint mPaint = new Paint();
        // Only the paint's opaque alpha matters here: the filled path marks where the bitmap will
        // be kept.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(100f);
        mPaint.setAntiAlias(true);

        if (path != null) {
            canvas.drawPath(path, mPaint);
        }

        // SRC_IN keeps the bitmap's pixels only where the layer already has alpha, which is inside
        // the path just filled.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Bitmap mBitmap = this.imageLayout.getmBitmap();
        if (mBitmap != null && !mBitmap.isRecycled())
            canvas.drawBitmap(mBitmap, imageLayout.getImageMatrix(), mPaint);
        // The transfer mode is cleared before the layer is restored.
        mPaint.setXfermode(null);
        canvas.restoreToCount(canvasLayer);

        // The dimming layer is black at about 60 percent alpha. Path-shaped layouts with a path
        // are dimmed only inside the path; every other layout dims the whole canvas.
        if (this.imageLayout.isAvoid()) {
            if ((imageLayout instanceof LinePathImagelayout || imageLayout instanceof ShapepathImagelayout) && path != null) {
                Paint mPaint1 = new Paint();
                mPaint1.setStyle(Paint.Style.FILL);
                mPaint1.setColor(Color.parseColor("#99000000"));
                canvas.drawPath(path, mPaint1);
            } else {
                canvas.drawColor(Color.parseColor("#99000000"));
            }
        }

        //Draw Masking
        if (this.imageLayout.isMaskColor()) {
            // Drawn after the layer is restored, so the mask colour covers the whole canvas, not
            // just the path.
            canvas.drawColor(this.imageLayout.getMaskColor());
        }
    }


    @Override
    public void drawInBitmap(Canvas canvas, int width, int height, int bitmapWidth, int bitmapHeight) {
        int canvasLayer;
        if (imageLayout instanceof LinePathImagelayout) {
            LinePathImagelayout linePathImagelayout = (LinePathImagelayout) imageLayout;

            RectF showLocationRect = new RectF();
            linePathImagelayout.getShowLocationRect(showLocationRect);
            Collageconfig.getSingleton();
            FastBitmapDrawable bitmapDrawable = (FastBitmapDrawable) linePathImagelayout.getDrawable();
            // These early returns come before saveLayer, so no layer is left open.
            if (bitmapDrawable == null) return;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) return;
            Matrix bitmapMatrix = linePathImagelayout.getImageViewMatrix();
            Matrix bitmapAjustMatrix = new Matrix();
            // Works on a copy so the translate and scale below leave the layout's own matrix
            // unchanged.
            bitmapAjustMatrix.set(bitmapMatrix);

            Paint mPaint = new Paint();
            // Blue only supplies alpha for the SRC_IN step; the colour itself never shows.
            mPaint.setColor(Color.BLUE);
            mPaint.setStyle(Paint.Style.FILL);

            canvasLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);

            Path path = new Path();
            // A non-zero round value builds the outline from curves; zero builds it from straight
            // edges between vertices.
            if (linePathImagelayout.getLayoutRound() != 0) {
                List<PointF> bezierList = linePathImagelayout.getBezierPointList();
                boolean isFirstPoint = true;
                // Points are read in groups of three (start, control, end), so the list size must
                // be a multiple of three or get(i + 2) fails. For example, six points give two
                // curves: i = 0 and i = 3. Each curve is a line to its start followed by a
                // quadratic to its end.
                for (int i = 0; i < bezierList.size(); i += 3) {
                    float x1 = bezierList.get(i).x;
                    float y1 = bezierList.get(i).y;
                    // x and y both use width and bitmapWidth, so the path is converted with one
                    // uniform factor.
                    x1 = Collageconfig.screen2out(x1, width, bitmapWidth);
                    y1 = Collageconfig.screen2out(y1, width, bitmapWidth);
                    if (isFirstPoint) {
                        path.moveTo(x1, y1);
                        isFirstPoint = false;
                    }
                    //each bezier is stored as 3 points: start point, control point and end point
                    path.lineTo(x1, y1);
                    float x2 = bezierList.get(i + 1).x;
                    float y2 = bezierList.get(i + 1).y;
                    x2 = Collageconfig.screen2out(x2, width, bitmapWidth);
                    y2 = Collageconfig.screen2out(y2, width, bitmapWidth);

                    float x3 = bezierList.get(i + 2).x;
                    float y3 = bezierList.get(i + 2).y;
                    x3 = Collageconfig.screen2out(x3, width, bitmapWidth);
                    y3 = Collageconfig.screen2out(y3, width, bitmapWidth);
                    //draw bezier
                    path.quadTo(x2, y2, x3, y3);
                }
            } else {
                List<PointF> pointFList = linePathImagelayout.getVertexPointList();
                boolean isFirstPoint = true;
                for (PointF pointF : pointFList) {
                    float x = Collageconfig.screen2out(pointF.x, width, bitmapWidth);
                    float y = Collageconfig.screen2out(pointF.y, width, bitmapWidth);
                    if (isFirstPoint) {
                        path.moveTo(x, y);
                        isFirstPoint = false;
                    }
                    path.lineTo(x, y);
                }
            }
            // Closing joins the last point back to the first, so the fill covers the whole shape.
            path.close();
            canvas.drawPath(path, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // For example, width 1080 and bitmapWidth 540 give a ratio of 2.0.
            float ratioBitmap = width / (float) bitmapWidth;
            // The offset is added before scaling so it is scaled too. With left = 100 and ratio 2,
            // an image x of 10 becomes (10 + 100) × 2 = 220.
            bitmapAjustMatrix.postTranslate(showLocationRect.left, showLocationRect.top);
            bitmapAjustMatrix.postScale(ratioBitmap, ratioBitmap);
            canvas.drawBitmap(bitmap, bitmapAjustMatrix, mPaint);
        } else if (imageLayout instanceof ShapepathImagelayout) {
            ShapepathImagelayout shapepathImagelayout = (ShapepathImagelayout) this.imageLayout;

            RectF showLocationRect = new RectF();
            shapepathImagelayout.getShowLocationRect(showLocationRect);
            Collageconfig.getSingleton();
            FastBitmapDrawable bitmapDrawable = (FastBitmapDrawable) shapepathImagelayout.getDrawable();
            if (bitmapDrawable == null) return;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) return;
            Matrix bitmapMatrix = shapepathImagelayout.getImageViewMatrix();
            Matrix bitmapAjustMatrix = new Matrix();
            bitmapAjustMatrix.set(bitmapMatrix);

            Paint mPaint = new Paint();
            mPaint.setColor(Color.BLUE);
            mPaint.setStyle(Paint.Style.FILL);

            canvasLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);

            // Copies the layout's path so transform below leaves the original unchanged.
            Path path = new Path(shapepathImagelayout.getDrawPath());
            float ratioPath = width / (float) bitmapWidth;
            Matrix ajustMatrix = new Matrix();
            ajustMatrix.setScale(ratioPath, ratioPath);
            RectF showRect = new RectF();
            shapepathImagelayout.getShowLocationRect(showRect);
            float tx = Collageconfig.screen2out(showRect.left, width, bitmapWidth);
            float ty = Collageconfig.screen2out(showRect.top, width, bitmapWidth);
            // postTranslate runs after the scale, so tx and ty are not scaled again. The offset is
            // instead converted separately through screen2out.
            ajustMatrix.postTranslate(tx, ty);
            path.transform(ajustMatrix);
            path.close();
            canvas.drawPath(path, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            float ratioBitmap = width / (float) bitmapWidth;
            bitmapAjustMatrix.postTranslate(showLocationRect.left, showLocationRect.top);
            bitmapAjustMatrix.postScale(ratioBitmap, ratioBitmap);
            canvas.drawBitmap(bitmap, bitmapAjustMatrix, mPaint);
        } else {
            // Other layout types draw nothing. The return comes before any saveLayer, so there is
            // nothing to restore.
            return;
        }

        // Restoring composites the masked bitmap onto the output canvas.
        canvas.restoreToCount(canvasLayer);
    }

    /**
     * Replaces the mask used by later drawInView calls.
     */
    public void setPath(Path path) {
        this.path = path;
    }
}
