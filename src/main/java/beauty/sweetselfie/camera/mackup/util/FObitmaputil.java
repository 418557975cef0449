/*
 * Picks BitmapFactory sample sizes and decodes images with them, and frees an ImageView's bitmap.
 * createImageResolution runs a bounds-only decode, passes the measured size through
 * computeSampleSize, which rounds the raw value from computeInitialSampleSize, and then decodes
 * for real. getImageFromResource decodes a raw resource at full size.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class FObitmaputil {
    /**
     * Either limit may be -1 to turn it off. pixels caps the total pixel count, giving
     * ceil(sqrt(w*h/pixels)); size gives min(floor(w/size), floor(h/size)), or 128 when off. When
     * size is set the larger of the two is returned, otherwise the pixel-based value. Example:
     * 4000x3000 with size 750 and pixels -1 gives 1 against min(5, 4) = 4, so 4; a size larger
     * than either side gives 0 and falls back to 1.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int size, int pixels) {
        int bestSampleSize;
        int w = options.outWidth;
        double h = (double) options.outHeight;
        if (pixels == -1) {
            bestSampleSize = 1;
        } else {
            bestSampleSize = (int) Math.ceil(Math.sqrt((((double) w) * h) / ((double) pixels)));
        }
        int upperBound = size == -1 ? 128 : (int) Math.min(Math.floor(((double) w) / ((double) size)), Math.floor(h / ((double) size)));
        if (upperBound < bestSampleSize) {
            return bestSampleSize;
        }
        if (pixels == -1 && size == -1) {
            return 1;
        }
        return size == -1 ? bestSampleSize : upperBound;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int size, int pixels) {
        int initialSize = computeInitialSampleSize(options, size, pixels);
        // Values up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
        // up to a multiple of 8 (9 becomes 16, 16 stays 16).
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return ((initialSize + 7) / 8) * 8;
    }

    /**
     * Decodes the asset, downsampled so that its shorter side stays at or above size; null when
     * it cannot be read.
     */
    public static Bitmap createImageResolution(Resources r, String name, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The bounds pass consumes its stream, so the real decode opens the asset again.
        try (InputStream is = r.getAssets().open(name)) {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(is, null, o);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Passing -1 for pixels leaves only the size limit in play.
        o.inSampleSize = computeSampleSize(o, size, -1);
        o.inJustDecodeBounds = false;
        try (InputStream is = r.getAssets().open(name)) {
            return BitmapFactory.decodeStream(is, null, o);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getImageFromResource(Resources res, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = res.openRawResource(resId);
        if (is != null) {
            // Try-with-resources closes the stream, and an IOException from closing it becomes
            // null.
            try (InputStream in = is) {
                return BitmapFactory.decodeStream(in, null, opt);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean recycleImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return false;
            }
            // The view lets go of the bitmap and the drawable drops its callback before recycle,
            // so the view is not left drawing a recycled bitmap; true only when a BitmapDrawable
            // was found.
            imageView.setImageBitmap(null);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapDrawable.setCallback(null);
            Bitmap oldBitmap = bitmapDrawable.getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            return true;
        }
        return false;
    }
}
