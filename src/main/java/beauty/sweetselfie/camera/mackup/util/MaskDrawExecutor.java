/*
 * Draws one cell's image clipped to a mask bitmap, both in the view and in the exported picture,
 * and tells whether a touch falls on an opaque part of the mask. Both drawing paths end in
 * drawMasked: it paints the mask stretched over a target rect into an offscreen layer, then paints
 * the image through a matrix with SRC_IN, so only pixels under the mask survive. drawInView uses
 * the cell's own size and image matrix. drawInBitmap first maps the shown rect and the view matrix
 * to output pixels. Nothing is drawn while the mask or the image bitmap is missing or recycled.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

/**
 * Draws a cell's image through a bitmap mask stretched over the cell: the image shows where the
 * mask is opaque, on screen and in the saved output.
 */
public class MaskDrawExecutor implements LayoutdrawInterface {
    public Imagelayout imageLayout;
    public Bitmap maskBitmap;

    public MaskDrawExecutor(Imagelayout imageLayout, Bitmap maskBitmap) {
        this.imageLayout = imageLayout;
        this.maskBitmap = maskBitmap;
    }

    /**
     * x and y are relative to the cell's location rect; true where the mask, stretched over the
     * shown area, has any alpha.
     */
    public boolean isContainImage(float x, float y) {
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            return false;
        }
        RectF showRect = new RectF();
        imageLayout.getShowLocationRect(showRect);
        float padding = imageLayout.getPaddingLayout();
        // Maps the touch onto the mask, stretched over the shown rect. For example, x 110, padding
        // 10, mask width 200 and shown width 400 give (100 × 200 / 400) = pixel column 50.
        int mx = (int) ((x - padding) * maskBitmap.getWidth() / showRect.width());
        int my = (int) ((y - padding) * maskBitmap.getHeight() / showRect.height());
        // Touches left of or above the padding, or beyond the shown size, land outside the mask
        // and are rejected here, before getPixel could throw.
        if (mx < 0 || my < 0 || mx >= maskBitmap.getWidth() || my >= maskBitmap.getHeight()) {
            return false;
        }
        return Color.alpha(maskBitmap.getPixel(mx, my)) > 0;
    }

    private void drawMasked(Canvas canvas, RectF maskRect, Matrix imageMatrix) {
        Bitmap bitmap = imageLayout.getmBitmap();
        if (maskBitmap == null || maskBitmap.isRecycled() || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The layer isolates the mask, so SRC_IN combines the image only with it and not with what
        // the canvas already holds. restoreToCount then composites the clipped image back.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(maskBitmap, null, maskRect, paint);
        // SRC_IN keeps the image's pixels only where the destination, the mask, has alpha,
        // weighted by that alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, imageMatrix, paint);
        canvas.restoreToCount(layer);
    }

    @Override
    public void drawInView(Canvas canvas) {
        // In the view, the mask spans the cell from 0,0 to its width and height, in the cell's own
        // coordinates.
        drawMasked(canvas, new RectF(0, 0, imageLayout.getWidth(), imageLayout.getHeight()),
                imageLayout.getImageMatrix());
        // These overlays are drawn after the layer is restored, so they cover the whole canvas,
        // not just the masked shape.
        if (imageLayout.isAvoid()) {
            canvas.drawColor(Color.parseColor("#99000000"));
        }
        if (imageLayout.isMaskColor()) {
            canvas.drawColor(imageLayout.getMaskColor());
        }
    }

    /**
     * Draws at output scale outWidth / viewWidth, at the cell's place in the output.
     */
    @Override
    public void drawInBitmap(Canvas canvas, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        if (imageLayout.getDrawable() == null) {
            return;
        }
        RectF showRect = new RectF();
        imageLayout.getShowLocationRect(showRect);
        // Output pixels per view pixel. For example, outWidth 1080 and viewWidth 540 give 2.
        float scale = outWidth / (float) viewWidth;
        // All four edges use the width ratio, so the rect scales evenly, matching the matrix's
        // single scale factor.
        RectF maskRect = new RectF(Collageconfig.screen2out(showRect.left, outWidth, viewWidth),
                Collageconfig.screen2out(showRect.top, outWidth, viewWidth),
                Collageconfig.screen2out(showRect.right, outWidth, viewWidth),
                Collageconfig.screen2out(showRect.bottom, outWidth, viewWidth));
        // The copy keeps the layout's own matrix unchanged. The translate moves the cell-relative
        // image into view coordinates before the scale. For example, with left 100 and scale 2,
        // the cell's x 0 lands at output x 200. Scaling first would leave the offset unscaled.
        Matrix matrix = new Matrix(imageLayout.getImageViewMatrix());
        matrix.postTranslate(showRect.left, showRect.top);
        matrix.postScale(scale, scale);
        drawMasked(canvas, maskRect, matrix);
    }
}
