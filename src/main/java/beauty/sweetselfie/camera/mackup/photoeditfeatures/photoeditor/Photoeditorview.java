package beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;

/**
 * Shows a photo with a filter over it: the photo in a bottom view and the filtered photo in a top
 * view ({@link #getFilterView()}) at the filter's intensity, so hiding the top view shows the
 * original.
 */
public class Photoeditorview extends StickerView {

    private final ImageView sourceView;
    private final Filterrenderview filterView;
    private Bitmap currentBitmap;

    public Photoeditorview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sourceView = new ImageView(context);
        this.filterView = new Filterrenderview(context);
        for (ImageView view : new ImageView[]{this.sourceView, this.filterView}) {
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setImageSource(Bitmap bitmap) {
        this.currentBitmap = bitmap;
        this.sourceView.setImageBitmap(bitmap);
        this.filterView.setSource(bitmap);
    }

    /**
     * The photo without its filter.
     */
    public Bitmap getCurrentBitmap() {
        return this.currentBitmap;
    }

    public void setFilterEffect(String config) {
        this.filterView.setFilterEffect(config);
    }

    /**
     * @param intensity 0 shows the photo, 1 the filter in full
     */
    public void setFilterIntensity(float intensity) {
        this.filterView.setFilterIntensity(intensity);
    }

    public Filterrenderview getFilterView() {
        return this.filterView;
    }

    /**
     * Hands the photo as shown (filter at its intensity) to the callback, before returning.
     */
    public void saveFilterViewAsBitmap(OnSaveBitmap callback) {
        callback.onBitmapReady(this.filterView.renderBitmap());
    }

    public interface OnSaveBitmap {
        void onBitmapReady(Bitmap bitmap);
    }
}
