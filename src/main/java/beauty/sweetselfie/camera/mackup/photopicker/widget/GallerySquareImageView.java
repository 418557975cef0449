/*
 * An image view whose height is always set equal to its measured width, whatever height its parent
 * allows.
 */
package beauty.sweetselfie.camera.mackup.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GallerySquareImageView extends AppCompatImageView {

  public GallerySquareImageView(Context context) {
    super(context);
  }

  public GallerySquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The superclass measures first so getMeasuredWidth is valid. The height spec is then discarded,
   * so a view measured 300 px wide ends up 300 by 300.
   */
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int width = getMeasuredWidth();
    setMeasuredDimension(width, width);
  }
}
