/*
 * Draws its bitmap with the image matrix of a linked Imagelayout, so it lines up with that
 * layout's image. It moves by shifting its RelativeLayout margins and consumes every touch event.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SwitchLedsLayout extends Imagelayout {
    public Imagelayout imageLayout;

    public SwitchLedsLayout(Context context) {
        // This constructor does not set the FIT_XY scale type that the attribute constructor sets.
        super(context, null);
    }

    public SwitchLedsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes each touch, so the event is not passed back up for the parent to
        // handle.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Bitmap bitmap = getmBitmap();
        if (bitmap != null && !bitmap.isRecycled() && canvas != null) {
            // setImageLayout must have been called before a bitmap is drawn, because the matrix
            // comes from that layout.
            canvas.drawBitmap(bitmap, imageLayout.getImageMatrix(), null);
        }
    }

    public void changeLeftMobile(float distence) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        // Only the magnitude of distence is used, and the method decides the direction. A
        // leftMargin of 40 with distence -12.7 becomes 40 - 12 = 28.
        param.leftMargin -= (int) Math.abs(distence);
        setLayoutParams(param);
    }

    public void changeRightMobile(float distence) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        param.leftMargin += (int) Math.abs(distence);
        setLayoutParams(param);
    }

    public void changeTopMobile(float distence) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        param.topMargin -= (int) Math.abs(distence);
        setLayoutParams(param);
    }

    public void changeBottomMobile(float distence) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        param.topMargin += (int) Math.abs(distence);
        setLayoutParams(param);
    }

    public Imagelayout getImageLayout() {
        return imageLayout;
    }

    public void setImageLayout(Imagelayout imageLayout) {
        this.imageLayout = imageLayout;
    }
}
