/*
 * Keeps a source photo and a filtered copy made by Filterutils.applyFilter from a config string.
 * It shows the copy with its alpha set from the intensity, so the view beneath shows through.
 * setSource and setFilterEffect rebuild the copy, while setFilterIntensity only changes alpha.
 * renderBitmap repeats the same blend on a copy of the source.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterutils;

/**
 * The filtered photo, drawn at the filter intensity over the photo below it:
 * source + (filtered - source) * intensity.
 */
public class Filterrenderview extends ImageView {

    private Bitmap source;
    private Bitmap filtered;
    /**
     * Empty means no filter: applyFilter then shows nothing here, leaving only the view beneath
     * visible.
     */
    private String config = "";
    private float intensity = 1f;

    public Filterrenderview(Context context) {
        super(context);
    }

    void setSource(Bitmap bitmap) {
        this.source = bitmap;
        applyFilter();
    }

    void setFilterEffect(String config) {
        this.config = config == null ? "" : config;
        applyFilter();
    }

    public void setFilterIntensity(float intensity) {
        // Clamped to 0..1 so the alpha stays within 0..255; e.g. 1.4 becomes 1 and gives 255, and
        // 0.5 gives 128.
        this.intensity = Math.max(0f, Math.min(1f, intensity));
        setImageAlpha(Math.round(this.intensity * 255));
    }

    private void applyFilter() {
        // With no source or an empty config the filtered bitmap is null and the view is cleared.
        this.filtered = this.source == null || this.config.isEmpty() ? null : Filterutils.applyFilter(this.source, this.config);
        setImageBitmap(this.filtered);
    }

    /**
     * The rendered area's size, at least 1 x 1.
     */
    public Viewport getRenderViewport() {
        Viewport viewport = new Viewport();
        // A missing or zero-sized source is reported as 1, so neither side is ever 0.
        viewport.width = this.source == null ? 1 : Math.max(1, this.source.getWidth());
        viewport.height = this.source == null ? 1 : Math.max(1, this.source.getHeight());
        return viewport;
    }

    /**
     * A new bitmap of the photo as shown; 1 x 1 when there is no photo.
     */
    Bitmap renderBitmap() {
        if (this.source == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // A mutable ARGB copy gives the canvas below something to draw on without altering the
        // source.
        Bitmap result = this.source.copy(Bitmap.Config.ARGB_8888, true);
        if (this.filtered != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Uses the same alpha as setImageAlpha, so the returned bitmap matches the blend seen
            // on screen.
            paint.setAlpha(Math.round(this.intensity * 255));
            new Canvas(result).drawBitmap(this.filtered, 0, 0, paint);
        }
        return result;
    }

    public static class Viewport {
        public int width;
        public int height;
    }
}
