/*
 * Draws an Imagelayout's image clipped to a rounded rectangle, both on screen in drawInView and
 * into an output canvas in drawInBitmap. Each path opens an offscreen layer, fills an opaque
 * rounded rect, draws the bitmap with SRC_IN so that only pixels inside the rounded shape survive,
 * and then restores the layer onto the canvas. The corner radius is roundSize times roundScale in
 * layout units, converted to screen pixels through Collageconfig. A roundScale of 0 gives square
 * corners.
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
import android.graphics.drawable.Drawable;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class RoundrectDrawExecutor implements LayoutdrawInterface {
    /**
     * Starts at 0, so corners stay square until setRoundScale is called.
     */
    public float roundScale;
    public float roundSize;
    public RectF drawRect;
    public Imagelayout imageLayout;

    public RoundrectDrawExecutor(Imagelayout imagelayout) {
        this.roundScale = 0f;
        this.roundSize = Collageconfig.LayoutSize;
        this.imageLayout = imagelayout;
        this.drawRect = new RectF();
    }

    @Override
    public void drawInBitmap(Canvas canvas, int canvasWidth, int canvasHeight, int saveTargetWidth, int saveTargetHeight) {
        RectF showLocationRect = new RectF();
        this.imageLayout.getShowLocationRect(showLocationRect);
        Collageconfig singleton = Collageconfig.getSingleton();
        // All four edges go through screen2out with the width pair, so vertical coordinates are
        // scaled by the same width ratio as horizontal ones.
        RectF backRect = new RectF(
                Collageconfig.screen2out(showLocationRect.left, canvasWidth, saveTargetWidth),
                Collageconfig.screen2out(showLocationRect.top, canvasWidth, saveTargetWidth),
                Collageconfig.screen2out(showLocationRect.right, canvasWidth, saveTargetWidth),
                Collageconfig.screen2out(showLocationRect.bottom, canvasWidth, saveTargetWidth)
        );
        Drawable locationDrawable = this.imageLayout.getDrawable();
        if (locationDrawable != null) {
            // Requires the layout's drawable to be a FastBitmapDrawable; any other drawable type
            // makes this cast throw ClassCastException.
            Bitmap bitmap = ((FastBitmapDrawable) locationDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                Matrix matrix = this.imageLayout.getImageViewMatrix();
                Matrix rectMatrix = new Matrix();
                rectMatrix.set(matrix);
                Paint paint = new Paint();
                // Only the opacity of this fill matters, because SRC_IN keeps the bitmap wherever
                // the destination has coverage.
                paint.setColor(Color.BLUE);
                paint.setStyle(Paint.Style.FILL);

                // The layer isolates the composite, so SRC_IN masks the bitmap against the rounded
                // rect alone rather than against whatever the canvas already holds.
                int backCount = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                this.drawRect.set(backRect);
                // The on-screen radius, scaled to the output like the rect.
                float roundPps = singleton.layout2screen(this.roundSize * this.roundScale) * canvasWidth / saveTargetWidth;
                canvas.drawRoundRect(this.drawRect, roundPps, roundPps, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // For example, with canvasWidth 2000 and saveTargetWidth 1000 the scale is 2, so a
                // point of the image placed at (10, 20) after the translate lands at (20, 40).
                float scale = ((float) canvasWidth) / ((float) saveTargetWidth);
                // The image matrix maps into layout-local coordinates; translating by the location
                // rect's top-left puts the image where the layout sits, and the scale then applies
                // the output ratio.
                rectMatrix.postTranslate(showLocationRect.left, showLocationRect.top);
                rectMatrix.postScale(scale, scale);
                canvas.drawBitmap(bitmap, rectMatrix, paint);
                // Restoring the layer composites the masked image back onto the output canvas.
                canvas.restoreToCount(backCount);

            }
        }
    }

    @Override
    public void drawInView(Canvas canvas) {
        int saveCount = canvas.saveLayer(0.0f, 0.0f, this.imageLayout.getWidth(), this.imageLayout.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // In view coordinates the rounded rect spans the whole layout, starting from its own
        // origin.
        this.drawRect.set(0.0f, 0.0f, this.imageLayout.getWidth(), this.imageLayout.getHeight());

        float roundPps = Collageconfig.getSingleton().layout2screen(this.roundSize * this.roundScale);
        canvas.drawRoundRect(this.drawRect, roundPps, roundPps, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap bitmap = imageLayout.getmBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, this.imageLayout.getImageMatrix(), paint);
        }
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);


        // Drawn after the layer is restored, so the darkening covers the canvas's whole clip
        // rather than only the rounded shape.
        if (imageLayout.isAvoid()) {
            canvas.drawColor(Color.parseColor("#99000000"));
        }

        // Drawn last, so if both flags are set it lies on top of the darkening overlay.
        if (imageLayout.isMaskColor()) {
            int maskColor = imageLayout.getMaskColor();
            canvas.drawColor(maskColor);
        }
    }

    public float getRoundScale() {
        return this.roundScale;
    }

    public float getRoundSize() {
        return this.roundSize;
    }

    public void setRoundScale(float roundScale) {
        this.roundScale = roundScale;
    }

    public void setRoundSize(float roundSize) {
        this.roundSize = roundSize;
    }
}
