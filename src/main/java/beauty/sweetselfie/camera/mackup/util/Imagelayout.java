/*
 * A zoomable photo cell in a collage, placed inside a RelativeLayout by margins and sizes taken
 * from showRect, which is locationRect shrunk by paddingLayout on every side. Edge moves change
 * one side of both rects, resize the view's layout params and pass the same delta to a linked
 * Layoutbase listener, so a linked cell follows. Touches are gated by the Layoutpuzzle's touch
 * flag: a drag clears its adjust flag, a release sets it, a long press starts its switch mode and
 * a single tap reports the cell as selected. Drawing goes to a LayoutdrawInterface when one is
 * set, otherwise to the normal image drawing plus optional overlays. setLocationRect must run
 * before the edge moves, setPaddingLayout, contains or touch handling, since they read
 * locationRect and showRect.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import beauty.sweetselfie.camera.mackup.shadow.Layoutpuzzle;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import library.base.image.filter.gpu.GPUFilterType;

/**
 * 拼接、美颜图片layout，主要是实现翻转等功能。
 */
public class Imagelayout extends ImageViewTouch implements Layoutbase, ImageViewTouch.OnImageViewTouchSingleTapListener {
    public interface OnSelectedLayoutListener {
        public void onSelectedLayout(Imagelayout imageLayout);
    }

    public Layoutbase layoutListener; // layout关联监听器
    public Layoutpuzzle layoutPuzzle; // 初始化后关联
    public RectF oriRect; // 初始区域
    public RectF locationRect; // 布局所占区域
    public RectF showRect; // 图片显示区域
    /**
     * Inset taken off each side of locationRect to give showRect; 0 until setPaddingLayout.
     */
    public float paddingLayout;
    public LayoutdrawInterface layoutDraw;
    /**
     * Last event seen by onTouchEvent, stored even when the touch is then refused.
     */
    public MotionEvent event;
    public OnSelectedLayoutListener selectedLayoutListener;
    public int imageSize;
    public GPUFilterType gpuFilterType = GPUFilterType.NOFILTER;
    public int maskColor;
    public boolean isMaskColor;
    /**
     * Bitmap from the last setImageBitmap call; clonetoSwitchLeds hands it to the copy.
     */
    public Bitmap mBitmap;
    public Imageextras imageExtras;
    public boolean isAvoid = false;
    public boolean isFreeMove = false;
    public Uri oriImageUri;
    public String name = null;
    /**
     * While above 1, the next long press only resets it to 0 instead of starting switch mode.
     */
    public int point = 0;

    public Imagelayout(Context context) {
        super(context, null);
        iniView();
    }

    public Imagelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * 改变show窗口大小
     */
    private void changeViewLocation() {
        // Skips inverted rects, e.g. when padding exceeds half the cell's width or height.
        if (showRect.left <= showRect.right && showRect.top <= showRect.bottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // Adding 0.5 before the int cast rounds non-negative values to nearest: a left of 10.6
            // becomes 11.1 and then 11.
            params.leftMargin = (int) (showRect.left + 0.5f);
            params.topMargin = (int) (showRect.top + 0.5f);
            params.width = (int) (showRect.width() + 0.5f);
            params.height = (int) (showRect.height() + 0.5f);
        }
    }

    private void createViewLocation() {
        // The truncated constructor sizes are overwritten just below with rounded ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) showRect.width(), (int) showRect.height());
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(params);
    }

    /**
     *长按图片触发换图模式
     */
    private void iniView() {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A point above 1 consumes this long press; otherwise the puzzle enters switch
                // mode with this cell as its subject.
                if (point > 1) {
                    point = 0;
                } else if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(true);
                    layoutPuzzle.startSwitchLeds(Imagelayout.this);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        setSingleTapListener(this);
    }

    @Override
    public void addBottomLayout(Layoutbase laypout) {
        if (layoutListener != null) {
            layoutListener.addBottomLayout(laypout);
        }
    }

    @Override
    public void addLeftLayout(Layoutbase laypout) {
        if (layoutListener != null) {
            layoutListener.addLeftLayout(laypout);
        }
    }

    @Override
    public void addRightLayout(Layoutbase laypout) {
        if (layoutListener != null) {
            layoutListener.addRightLayout(laypout);
        }
    }

    @Override
    public void addTopLayout(Layoutbase laypout) {
        if (layoutListener != null) {
            layoutListener.addTopLayout(laypout);
        }
    }

    @Override
    public float centreDistance(Layoutbase layout) {
        // Always 0 for this cell.
        return 0;
    }

    @Override
    public void changeBottomMobile(float deltaY) {
        // locationRect and showRect move together, so the padding between them stays the same.
        locationRect.bottom += deltaY;
        showRect.bottom += deltaY;
        // The height is updated only while the rect is not inverted, but the rects and the
        // listener still change either way.
        if (showRect.top < showRect.bottom) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).height = (int) (showRect.height() + 1);
        }
        if (layoutListener != null) {
            layoutListener.changeBottomMobile(deltaY);
        }
    }

    @Override
    public void changeLeftMobile(float deltaX) {
        locationRect.left += deltaX;
        showRect.left += deltaX;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // The margin is truncated rather than rounded, unlike createViewLocation.
            params.leftMargin = (int) showRect.left;
            // Adding 1 before the cast means a width of 99.3 becomes 100 and an exact 99 also
            // becomes 100.
            params.width = (int) (showRect.width() + 1);

        }
        if (layoutListener != null) {
            // Passes the same delta to the linked cell, which applies it to its own left edge.
            layoutListener.changeLeftMobile(deltaX);
        }
    }

    @Override
    public void changeRightMobile(float deltaX) {
        locationRect.right += deltaX;
        showRect.right += deltaX;
        if (showRect.left < showRect.right) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).width = (int) (showRect.width() + 1);
        }
        if (layoutListener != null) {
            layoutListener.changeRightMobile(deltaX);
        }
    }

    /**
     * 恢复到初始大小
     */
    public void changeToOriRect() {
        // Only locationRect is reset; showRect and the view's layout params keep their current
        // values.
        locationRect = new RectF(oriRect);
    }

    @Override
    public void changeTopMobile(float deltaY) {
        locationRect.top += deltaY;
        showRect.top += deltaY;

        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.topMargin = (int) showRect.top;
            params.height = (int) (showRect.height() + 1);
        }

        if (layoutListener != null) {
            layoutListener.changeTopMobile(deltaY);
        }
    }

    /**
     * 克隆
     */
    public SwitchLedsLayout clonetoSwitchLeds() {
        // Builds a SwitchLedsLayout copy with a fresh location rect, the same name, bitmap, mask
        // colour, URI, size and filter, plus a back reference to this cell.
        SwitchLedsLayout layout = new SwitchLedsLayout(getContext());
        RectF rectLayout = new RectF();
        getLocationRect(rectLayout);
        layout.setLocationRect(rectLayout);
        layout.setName(getName());
        // Passes the current display matrix so the copy starts at the same zoom and pan, with a
        // scale range of 1 to 4 whatever isFreeMove is.
        layout.setImageBitmap(mBitmap, getDisplayMatrix(), 1, 4);
        layout.setImageLayout(this);
        layout.setIsMaskColor(isMaskColor);
        layout.setMaskColor(maskColor);
        layout.setOriImageUri(oriImageUri);
        layout.setImageSize(imageSize);
        layout.setGpuFilterType(gpuFilterType);
        return layout;
    }

    @Override
    public boolean contains(float x, float y) {
        // Without a mask drawer, a plain rectangle test on locationRect; with one, the point is
        // made relative to the cell's top-left before asking the mask.
        if (!(getLayoutDraw() instanceof  MaskDrawExecutor)) {
            RectF rect = new RectF();
            getLocationRect(rect);
            return rect.contains(x, y);
        } else {
            return ((MaskDrawExecutor) getLayoutDraw()).isContainImage(x - locationRect.left, y - locationRect.top);
        }
    }

    @Override
    public boolean equals(Object object) {
        // Cells with a name compare equal to any Layoutbase of the same name; unnamed cells fall
        // back to identity.
        if (object instanceof Layoutbase && name != null) {
            return name.equals(((Layoutbase) object).getName());
        } else {
            return this == object;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: hashes the name when there is one, otherwise the identity hash.
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }

    public void flipHorizontal() {
        // A -1 x scale about the view centre mirrors the shown photo without touching the bitmap;
        // a second call undoes it.
        mSuppMatrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    public void flipVertical() {
        mSuppMatrix.postScale(1, -1, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    public GPUFilterType getGpuFilterType() {
        return gpuFilterType;
    }

    public Imageextras getImageExtras() {
        return imageExtras;
    }

    public int getImageSize() {
        return imageSize;
    }

    public LayoutdrawInterface getLayoutDraw() {
        return layoutDraw;
    }

    public void getLocationRect(RectF rect) {
        // Copies into the caller's rect, so the caller cannot change locationRect through it.
        rect.set(locationRect);
    }

    public int getMaskColor() {
        return maskColor;
    }

    public String getName() {
        return name;
    }

    public Uri getOriImageUri() {
        return oriImageUri;
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    public int getPoint() {
        return point;
    }

    public void getShowLocationRect(RectF rect) {
        rect.set(showRect);
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public boolean isAvoid() {
        return isAvoid;
    }

    public boolean isMaskColor() {
        return isMaskColor;
    }

    /**
     * The base class hands on the cell's place in its parent; the photo is laid out from the
     * cell's own origin, wherever the engine's margins put the cell.
     */
    @Override
    protected void onViewPortChanged(float left, float top, float right, float bottom) {
        // A cell at (100, 50, 300, 250) gets a viewport of (0, 0, 200, 200).
        super.onViewPortChanged(0, 0, right - left, bottom - top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A set drawer replaces all drawing, so the base image and both overlays are skipped.
        if (layoutDraw != null) {
            layoutDraw.drawInView(canvas);
        } else {
            super.onDraw(canvas);
            // Both overlays fill the whole canvas, the avoid tint first and the mask colour on
            // top.
            if (isAvoid) {
                canvas.drawColor(Color.parseColor("#99000000"));
            }
            if (isMaskColor) {
                canvas.drawColor(maskColor);
            }
        }
    }

    @Override
    public void onSingleTapConfirmed() {
        if (selectedLayoutListener != null) {
            selectedLayoutListener.onSelectedLayout(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Stored before the gate below, so it reflects refused touches too.
        this.event = event;

        // All touches are ignored when the puzzle forbids them.
        if (layoutPuzzle != null && !layoutPuzzle.isTouchLayoutFlag()) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // View-local coordinates are moved into locationRect's space by adding its origin,
            // which is what contains expects.
            boolean result = contains(event.getX() + locationRect.left, event.getY() + locationRect.top);
            if (!result) {
                // Returning false on a down refuses the gesture.
                return result;
            }
            // Accepted presses also reach the base class, which handles pan and zoom.
            super.onTouchEvent(event);
            return result;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves pan the photo through the base class and then turn off the puzzle's adjust
            // flag; the method still returns false.
            super.onTouchEvent(event);
            if (layoutPuzzle == null) {
                return false;
            }
            layoutPuzzle.setAdjustLayoutFlag(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (layoutPuzzle != null) {
                // Lifting the finger turns the adjust flag back on, so the puzzle can act again
                // after a drag.
                layoutPuzzle.setAdjustLayoutFlag(true);
            }
            super.onTouchEvent(event);
        } else {
            // Any other action, such as a second pointer going down or a cancel, is not passed to
            // the base class.
            return false;
        }
        return false;
    }

    @Override
    public void panBy(double dx, double dy) {
        super.panBy(dx, dy);

    }

    public void setFreeMove(boolean freeMove) {
        isFreeMove = freeMove;
    }

    public void setGpuFilterType(GPUFilterType gpuFilterType) {
        this.gpuFilterType = gpuFilterType;
    }

    public void setImageBitmap(Bitmap bm) {
        // isFreeMove lowers fmin from 1 to 0.1, while fmax stays 4.
        setImageBitmap(bm, null, isFreeMove ? 0.1f : 1f, 4);
    }

    public void setImageBitmap(Bitmap bm, Matrix matrix) {
        setImageBitmap(bm, matrix, isFreeMove ? 0.1f : 1f, 4);
    }

    public void setImageBitmap(Bitmap bm, Matrix matrix, float fmin, float fmax) {

        // Kept so clonetoSwitchLeds can hand the same bitmap to the copy.
        this.mBitmap = bm;
        // Set before the base call, so the base lays out the new bitmap with this display type.
        setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        super.setImageBitmap(bm, matrix, fmin, fmax);
    }

    public void setImageExtras(Imageextras imageExtras) {
        this.imageExtras = imageExtras;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }


    public void setIsAvoid(boolean avoid) {
        isAvoid = avoid;
    }

    public void setIsMaskColor(boolean isMaskColor) {
        this.isMaskColor = isMaskColor;
    }

    public void setLayoutDraw(LayoutdrawInterface layoutDraw) {
        this.layoutDraw = layoutDraw;
    }

    public void setLayoutListener(Layoutbase listener) {
        this.layoutListener = listener;
    }

    public void setLayoutPuzzle(Layoutpuzzle layoutPuzzle) {
        this.layoutPuzzle = layoutPuzzle;
    }

    public void setLocationRect(RectF rect) {

        // Only the first rect is recorded, so changeToOriRect always returns to the first
        // placement.
        if (oriRect == null) {
            oriRect = new RectF(rect);
        }
        // Stored as a copy, so later edits to the caller's rect do not move this cell.
        this.locationRect = new RectF(rect);

        // E.g. a rect of (0, 0, 200, 100) with padding 5 gives a showRect of (5, 5, 195, 95), so
        // margins of 5 and a size of 190 by 90.
        this.showRect = new RectF();
        showRect.left = locationRect.left + paddingLayout;
        showRect.right = locationRect.right - paddingLayout;
        showRect.top = locationRect.top + paddingLayout;
        showRect.bottom = locationRect.bottom - paddingLayout;

        createViewLocation();

        // The listener gets the caller's rect itself, not the copy.
        if (layoutListener != null) {
            layoutListener.setLocationRect(rect);
        }
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriImageUri(Uri uri) {
        this.oriImageUri = uri;
    }

    public void setPaddingLayout(float padding) {

        paddingLayout = padding;

        // Rebuilt from locationRect each time, so repeated calls do not stack the padding.
        showRect.left = locationRect.left + paddingLayout;
        showRect.right = locationRect.right - paddingLayout;
        showRect.top = locationRect.top + paddingLayout;
        showRect.bottom = locationRect.bottom - paddingLayout;
        // Edits the existing layout params in place instead of creating new ones as
        // setLocationRect does.
        changeViewLocation();

    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSelectedLayoutListener(OnSelectedLayoutListener listener) {
        this.selectedLayoutListener = listener;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

}
