/*
 * A RelativeLayout that makes itself and its children square, with the side equal to the width it
 * is offered.
 */
package beauty.sweetselfie.camera.mackup.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout {

	public SquareItemLayout(Context context) {
		super(context);
	}

	public SquareItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * getDefaultSize(0, spec) yields the spec's size for EXACTLY and AT_MOST, and 0 for
	 * UNSPECIFIED.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    //Measure Width
		int width = getDefaultSize(0, widthMeasureSpec);
		//Measure Height
		int height = getDefaultSize(0, heightMeasureSpec);
		// Needed only so getMeasuredWidth below has a value; super.onMeasure then sets the final
		// size.
		setMeasuredDimension(width, height);
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
		// The width spec is passed for both dimensions. With a width of 240, children are measured
		// in an exact 240 by 240 box and the layout reports 240 by 240.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		
	}

}
