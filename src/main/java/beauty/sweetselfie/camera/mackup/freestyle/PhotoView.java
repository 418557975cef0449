/*
 * Keeps an ordered list of MultiTouchEntity items and draws them first to last over an optional
 * cover-fitted background, so the end of the list is the top of the stack. onTouchEvent tracks one
 * gesture at a time. The first finger picks the touched entity and moves it to the end of the
 * list. A one-finger drag adds each move's delta. A two-finger pinch rebuilds centre, scale and
 * angle from values captured when the second finger came down. A gesture that never passed the
 * touch slop and never had a second finger is a tap, and two taps close in time and place are
 * reported to the OnDoubleClickListener. Border and shadow sizes are screen pixels, divided by
 * each entity's scale when drawn in its frame.
 */
package beauty.sweetselfie.camera.mackup.freestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import beauty.sweetselfie.camera.mackup.interfaces.OnDoubleClickListener;

/**
 * The freestyle collage canvas: draws a background picture, then each photo with its border and
 * shadow. One finger drags a photo, two fingers scale and turn it; a touched photo comes to the
 * front. A double tap is reported for a photo or for the empty space.
 */
public class PhotoView extends View {
    /**
     * Back-to-front draw order. entityAt searches from the end, so hits match what is on top.
     */
    private final List<MultiTouchEntity> mImageEntities = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Pixels a finger may drift and still tap. Four times this is the double-tap distance.
     */
    private final int mTouchSlop;
    private OnDoubleClickListener mOnDoubleClickListener;
    private Bitmap mBackground;
    private float mBorderSize;
    private boolean mDrawShadow;
    private int mShadowSize;
    /**
     * The entity under the first finger. It is null when the gesture began on empty space, and
     * moves then change nothing.
     */
    private MultiTouchEntity mTouched;
    private boolean mPinching;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * The pinch start values, captured when the second finger comes down. Pinch moves are computed
     * from them rather than step by step, so rounding does not build up.
     */
    private float mStartDistance;
    private float mStartRotation;
    private float mStartMidX;
    private float mStartMidY;
    private float mStartCenterX;
    private float mStartCenterY;
    private float mStartScale;
    private float mStartAngle;
    private boolean mMoved;
    /**
     * Time of the last single tap, or 0 after a double tap.
     */
    private long mLastTapTime;
    private float mLastTapX;
    private float mLastTapY;

    public PhotoView(Context context) {
        super(context);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mBorderPaint.setColor(Color.WHITE);
        // Black at half opacity.
        this.mShadowPaint.setColor(0x80000000);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.mOnDoubleClickListener = listener;
    }

    /**
     * Appended, so the new entity draws on top.
     */
    public void addImageEntity(ImageEntity entity) {
        this.mImageEntities.add(entity);
        invalidate();
    }

    public void removeImageEntity(ImageEntity entity) {
        this.mImageEntities.remove(entity);
        invalidate();
    }

    /**
     * Shows these entities instead of the current ones; null clears the view.
     */
    public void setImageEntities(List<? extends MultiTouchEntity> entities) {
        // The entities are copied into this view's own list, so touch reordering does not change
        // the caller's list.
        this.mImageEntities.clear();
        if (entities != null) {
            this.mImageEntities.addAll(entities);
        }
        invalidate();
    }

    public void loadImages(Context context) {
        for (MultiTouchEntity entity : this.mImageEntities) {
            entity.load(context);
        }
        invalidate();
    }

    /**
     * Frees the pictures but keeps the entities listed, and does not redraw. loadImages brings the
     * pictures back.
     */
    public void unloadImages() {
        for (MultiTouchEntity entity : this.mImageEntities) {
            entity.unload();
        }
    }

    /**
     * Fills the view with this picture (cropped to the view's shape), under the photos.
     */
    public void setPhotoBackground(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // A failed open or decode leaves the current background. Only a decoded bitmap recycles
        // and replaces the old one.
        if (bitmap != null) {
            destroyBackground();
            this.mBackground = bitmap;
            invalidate();
        }
    }

    /**
     * Does not invalidate, so the background disappears at the next redraw.
     */
    public void destroyBackground() {
        if (this.mBackground != null) {
            this.mBackground.recycle();
            this.mBackground = null;
        }
    }

    public void setBorderColor(int color) {
        this.mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * Border width around each photo, in view pixels whatever the photo's scale.
     */
    public void setBorderSize(float borderSize) {
        this.mBorderSize = borderSize;
        invalidate();
    }

    public void setDrawShadow(boolean drawShadow) {
        this.mDrawShadow = drawShadow;
        invalidate();
    }

    /**
     * How far (view pixels) the shadow falls right of and below each photo.
     */
    public void setShadowSize(int shadowSize) {
        this.mShadowSize = shadowSize;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBackground != null && getWidth() > 0 && getHeight() > 0) {
            // Cover fit: the larger ratio fills both sides and the centred overflow is cropped.
            // For example, a 1000x500 picture on a 400x400 view gives scale max(0.4, 0.8) = 0.8,
            // so it is drawn 800x400 from x = -200 to 600.
            float scale = Math.max(getWidth() / (float) this.mBackground.getWidth(), getHeight() / (float) this.mBackground.getHeight());
            float w = this.mBackground.getWidth() * scale;
            float h = this.mBackground.getHeight() * scale;
            RectF dst = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(this.mBackground, null, dst, this.mBackgroundPaint);
        }
        for (MultiTouchEntity entity : this.mImageEntities) {
            // save and restore around each entity keep its transform from reaching the next
            // entity.
            canvas.save();
            entity.applyTransform(canvas);
            // Only ImageEntity stickers skip the frame and shadow; any other entity is framed.
            boolean framed = !(entity instanceof ImageEntity && ((ImageEntity) entity).isSticker());
            // Dividing by the scale cancels the frame's scaling. For example, a border of 10 at
            // scale 2 is 5 units in the entity frame and still 10 on screen.
            float edge = this.mBorderSize / entity.getScale();
            RectF frame = new RectF(-entity.getWidth() / 2f - edge, -entity.getHeight() / 2f - edge, entity.getWidth() / 2f + edge, entity.getHeight() / 2f + edge);
            // Shadow, then border, then content: each later layer covers the middle of the one
            // before.
            if (framed && this.mDrawShadow && this.mShadowSize > 0) {
                RectF shadow = new RectF(frame);
                // The offset is turned back, so the shadow falls right and down on the screen.
                double a = -entity.getAngle();
                float off = this.mShadowSize / entity.getScale();
                // At angle 0 the offset is (off, off). At a quarter turn it is (off, -off) in the
                // frame, which the canvas turn maps back to right and down.
                shadow.offset((float) (off * (Math.cos(a) - Math.sin(a))), (float) (off * (Math.sin(a) + Math.cos(a))));
                canvas.drawRect(shadow, this.mShadowPaint);
            }
            if (framed && this.mBorderSize > 0) {
                canvas.drawRect(frame, this.mBorderPaint);
            }
            entity.drawContent(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Moved to the end, so it draws on top and later hit tests find it first.
                this.mTouched = entityAt(x, y);
                if (this.mTouched != null) {
                    this.mImageEntities.remove(this.mTouched);
                    this.mImageEntities.add(this.mTouched);
                    invalidate();
                }
                this.mPinching = false;
                this.mMoved = false;
                // mDown* stay fixed for the tap test, while mLast* follow the previous point for
                // drag deltas.
                this.mDownX = this.mLastX = x;
                this.mDownY = this.mLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out a tap.
                this.mMoved = true;
                // A pinch starts only on the second finger. A third finger restarts nothing, and
                // moves keep using pointers 0 and 1.
                if (this.mTouched != null && event.getPointerCount() == 2) {
                    this.mPinching = true;
                    // Clamped to at least 1, so the scale ratio never divides by zero when both
                    // fingers land on one spot.
                    this.mStartDistance = Math.max(1f, distance(event));
                    this.mStartRotation = rotation(event);
                    this.mStartMidX = (event.getX(0) + event.getX(1)) / 2;
                    this.mStartMidY = (event.getY(0) + event.getY(1)) / 2;
                    this.mStartCenterX = this.mTouched.getCenterX();
                    this.mStartCenterY = this.mTouched.getCenterY();
                    this.mStartScale = this.mTouched.getScale();
                    this.mStartAngle = this.mTouched.getAngle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so slow drift past the slop also counts as moved.
                if (Math.abs(x - this.mDownX) > this.mTouchSlop || Math.abs(y - this.mDownY) > this.mTouchSlop) {
                    this.mMoved = true;
                }
                if (this.mTouched == null) {
                    break;
                }
                if (this.mPinching && event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Absolute from the start values. The centre follows the midpoint's shift. The
                    // scale is the start scale times the distance ratio, so 1 with 200 grown to
                    // 300 gives 1.5, then setPosition clamps it. The angle adds the turn of the
                    // line between the fingers.
                    this.mTouched.setPosition(this.mStartCenterX + midX - this.mStartMidX, this.mStartCenterY + midY - this.mStartMidY,
                            this.mStartScale * distance(event) / this.mStartDistance, this.mStartAngle + rotation(event) - this.mStartRotation);
                } else if (!this.mPinching) {
                    // A drag adds the delta since the last move and keeps the scale and angle.
                    this.mTouched.setPosition(this.mTouched.getCenterX() + x - this.mLastX, this.mTouched.getCenterY() + y - this.mLastY,
                            this.mTouched.getScale(), this.mTouched.getAngle());
                    this.mLastX = x;
                    this.mLastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only leaving a two-finger pinch falls back to dragging; with three fingers down
                // the pinch goes on.
                if (this.mPinching && event.getPointerCount() == 2) {
                    // The remaining finger goes on dragging from where it is.
                    int rest = event.getActionIndex() == 0 ? 1 : 0;
                    this.mPinching = false;
                    // Resetting to the remaining finger stops the next drag delta from jumping by
                    // the gap between the fingers.
                    this.mLastX = event.getX(rest);
                    this.mLastY = event.getY(rest);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Still false only if no second finger came and no move passed the slop.
                if (!this.mMoved) {
                    onTap(x, y, event.getEventTime());
                }
                // Cleared on UP and CANCEL, so each gesture starts fresh at ACTION_DOWN.
                this.mTouched = null;
                this.mPinching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.mTouched = null;
                this.mPinching = false;
                break;
        }
        // Taking every event makes the view receive the rest of each gesture.
        return true;
    }

    private void onTap(float x, float y, long time) {
        // The second tap must come within the double-tap timeout of the previous tap and within
        // four times the slop of its point.
        boolean second = time - this.mLastTapTime <= ViewConfiguration.getDoubleTapTimeout()
                && Math.hypot(x - this.mLastTapX, y - this.mLastTapY) <= this.mTouchSlop * 4;
        // Resetting the time after a pair stops a third quick tap from pairing with the second.
        this.mLastTapTime = second ? 0 : time;
        this.mLastTapX = x;
        this.mLastTapY = y;
        if (second && this.mOnDoubleClickListener != null) {
            // Looked up at the second tap's point, after its down may already have raised the
            // entity to the top.
            MultiTouchEntity entity = entityAt(x, y);
            if (entity != null) {
                this.mOnDoubleClickListener.onPhotoViewDoubleClick(this, entity);
            } else {
                this.mOnDoubleClickListener.onBackgroundDoubleClick();
            }
        }
    }

    /**
     * The topmost entity under the point, or null.
     */
    private MultiTouchEntity entityAt(float x, float y) {
        for (int i = this.mImageEntities.size() - 1; i >= 0; i--) {
            if (this.mImageEntities.get(i).containsPoint(x, y)) {
                return this.mImageEntities.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Radians from pointer 0 to pointer 1, in the range -pi to pi. A difference across that
        // wrap is off by a full turn, which draws the same.
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
