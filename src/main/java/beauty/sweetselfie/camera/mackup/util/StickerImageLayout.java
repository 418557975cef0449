/*
 * Shows one sticker bitmap loaded from a file path and places itself inside a RelativeLayout using
 * margins taken from a location rectangle. setLocationRect stores a copy of the rectangle and
 * rebuilds the layout parameters right away. loadImage decodes the bitmap lazily, and dispose
 * detaches and recycles it, so the two can be called in turn more than once. The neighbour and
 * movement methods of Layoutbase have empty bodies here, and contains returns false.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import core.util.ImageHelper;

public class StickerImageLayout extends ImageView implements Layoutbase {
    public String name = null;
    public String imagePathFile;
    public RectF locationRect;
    public Bitmap mBitmap;

    public StickerImageLayout(Context context) {
        super(context);
    }

    public String getImagePathFile() {
        return this.imagePathFile;
    }

    public void setImagePathFile(String imagePathFile) {
        this.imagePathFile = imagePathFile;
    }

    public void setName(String name) {
    }

    public String getName() {
        return null;
    }

    public void setLocationRect(RectF rect) {
        // A copy is kept, so later edits to the caller's rectangle do not move this view unless
        // this method is called again.
        this.locationRect = new RectF(rect);
        createViewLocation();
    }

    public void getLocationRect(RectF locationRect) {
        if (locationRect != null) {
            locationRect.set(this.locationRect);
        }
    }

    private void createViewLocation() {
        // Width and height are truncated, while left and top are rounded by adding 0.5. A rect
        // from 10.6 to 110.2 gives a left margin of 11 and a width of 99.
        RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams((int) this.locationRect.width(), (int) this.locationRect.height());
        layParam.leftMargin = (int) (this.locationRect.left + 0.5f);
        layParam.topMargin = (int) (this.locationRect.top + 0.5f);
        setLayoutParams(layParam);
    }

    public void addLeftLayout(Layoutbase Imagelayout) {
    }

    public void addRightLayout(Layoutbase Imagelayout) {
    }

    public void addTopLayout(Layoutbase Imagelayout) {
    }

    public void addBottomLayout(Layoutbase Imagelayout) {
    }

    public void changeLeftMobile(float distence) {
    }

    public void changeRightMobile(float distence) {
    }

    public void changeTopMobile(float distence) {
    }

    public void changeBottomMobile(float distence) {
    }

    public float centreDistance(Layoutbase Imagelayout) {
        return 0.0f;
    }

    public boolean contains(float x, float y) {
        return false;
    }

    public void loadImage() {
        // A recycled bitmap counts as missing, so calling this after dispose decodes the file
        // again.
        if (this.mBitmap == null || this.mBitmap.isRecycled()) {
            this.mBitmap = ImageHelper.loadBitmap(getResources(), this.imagePathFile);
            setImageBitmap(this.mBitmap);
        }
    }

    public void dispose() {
        // The view is cleared first so it stops referencing the bitmap before that bitmap is
        // recycled.
        setImageBitmap(null);
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            this.mBitmap.recycle();
            this.mBitmap = null;
        }
    }

    public RectF getLocationRect() {
        return this.locationRect;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }
}
