package beauty.sweetselfie.camera.mackup.freestyle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

/**
 * A photo (or picture sticker) of the freestyle collage, read from a Uri. Its size is read from
 * the image's bounds when it is made, so callers can centre it before it is loaded.
 */
public class ImageEntity extends MultiTouchEntity {
    private final Resources mResources;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Uri mImageUri;
    private Bitmap mBitmap;
    private boolean mSticker;
    private float mInitScaleFactor = 1f;

    public ImageEntity(Uri imageUri, Resources resources) {
        this.mResources = resources;
        this.mImageUri = imageUri;
        readSize(null);
    }

    public void setSticker(boolean sticker) {
        this.mSticker = sticker;
    }

    /**
     * Stickers are drawn without the photos' border and shadow.
     */
    public boolean isSticker() {
        return this.mSticker;
    }

    public void setInitScaleFactor(double initScaleFactor) {
        this.mInitScaleFactor = (float) initScaleFactor;
        this.scale = this.mInitScaleFactor;
    }

    /**
     * Places the image with its unscaled top-left at (x, y), so its centre is (x + width/2,
     * y + height/2), at the initial scale, and loads it.
     */
    public void load(Context context, float x, float y) {
        load(context, x, y, 0f);
    }

    public void load(Context context, float x, float y, float angle) {
        setPosition(x + this.width / 2f, y + this.height / 2f, this.mInitScaleFactor, angle);
        load(context);
    }

    /**
     * Decodes the picture if it is not loaded, at most about the screen's size; the entity keeps
     * its place.
     */
    @Override
    public void load(Context context) {
        if (this.mBitmap != null || this.width <= 0 || this.height <= 0) {
            return;
        }
        int maxSide = Math.max(this.mResources.getDisplayMetrics().widthPixels, this.mResources.getDisplayMetrics().heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && Math.max(this.width, this.height) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(context)) {
            this.mBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        if (this.mBitmap != null) {
            this.mBitmap.recycle();
            this.mBitmap = null;
        }
    }


    /**
     * Shows another picture in the same place.
     */
    public void setImageUri(Context context, Uri imageUri) {
        unload();
        this.mImageUri = imageUri;
        readSize(context);
        load(context);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (this.mBitmap != null) {
            canvas.drawBitmap(this.mBitmap, null, new RectF(-this.width / 2f, -this.height / 2f, this.width / 2f, this.height / 2f), this.mPaint);
        }
    }

    private void readSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.width = Math.max(options.outWidth, 0);
        this.height = Math.max(options.outHeight, 0);
    }

    private InputStream open(Context context) throws IOException {
        if (this.mImageUri == null) {
            throw new IOException("no image");
        }
        if (this.mImageUri.getScheme() == null || "file".equals(this.mImageUri.getScheme())) {
            return new FileInputStream(this.mImageUri.getPath());
        }
        Context c = context != null ? context : SelfieCameraApp.context;
        InputStream in = c.getContentResolver().openInputStream(this.mImageUri);
        if (in == null) {
            throw new IOException("cannot open " + this.mImageUri);
        }
        return in;
    }
}
