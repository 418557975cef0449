/*
 * Square image view that paints a border just inside its edges while it is selected.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import beauty.sweetselfie.camera.mackup.R;

import androidx.appcompat.widget.AppCompatImageView;

public class PickerimageView extends AppCompatImageView {
    public Paint paintBorder;
    public boolean isSelected;
    /**
     * The default of 1 is replaced in init by the picker_border_size dimension.
     */
    public int borderSize=1;

    public PickerimageView(Context context) {
        super(context);
        init();
    }

    public PickerimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerimageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setColor(getResources().getColor(R.color.picker_color));
        borderSize=getResources().getDimensionPixelSize(R.dimen.picker_border_size);
    }

    public void drawSelected(Canvas canvas) {
        if (isSelected) {

            // Draws four strips inside the bounds: left, right, top and bottom, each borderSize
            // thick. With width 100 and border 4, the right strip spans x 96 to 100; the strips
            // overlap at the corners.
            canvas.drawRect(0, 0, borderSize, getHeight(), paintBorder);
            canvas.drawRect(getWidth()-borderSize, 0, getWidth(), getHeight(), paintBorder);
            canvas.drawRect(0, 0,  getWidth(), borderSize, paintBorder);
            canvas.drawRect(0, getHeight()-borderSize, getWidth(), getHeight(), paintBorder);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image so the border sits on top.
        drawSelected(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        // Height is set to the measured width, so the view is square whatever height the parent
        // offers.
        setMeasuredDimension(w, w);
    }

    @Override
    public void setSelected(boolean selected) {
        // Redraws only when the value changes; repeating the same value does nothing.
        if (selected != isSelected) {
            this.isSelected = selected;
            invalidate();
        }
    }
}
