/*
 * Layers stickers over the FrameLayout's children and turns touches into selection, drag,
 * two-finger scale and turn, and icon actions. onInterceptTouchEvent claims a down that lands on
 * an icon of the selected sticker or on any shown sticker, so the rest of that gesture reaches
 * onTouchEvent. onTouchEvent keeps a gesture mode that is set on down and pointer-down and read on
 * move and up. Each move rebuilds the sticker's matrix from the copy saved at the start of the
 * gesture. The icon events call back into the public methods, and zoomAndRotateCurrentSticker
 * relies on the pivot, distance and angle that onTouchDown recorded.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.EditTextIconEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A touch on a sticker selects it (border and corner icons),
 * one finger drags it, two fingers scale and turn it; a touch on a corner icon goes to that
 * icon's event. The edit icon serves text stickers only and takes its corner there; otherwise,
 * where two icons share a corner, the first in the list is drawn on top and gets the touch. Touches that miss every sticker go on to the children. Locked, it draws the
 * stickers only and takes no touch.
 */
public class StickerView extends FrameLayout {
    /**
     * Values of currentMode. Every down sets DRAG; ICON replaces it when the down hits an icon;
     * ZOOM_WITH_TWO_FINGER is set when a second finger lands outside an icon gesture; up, pointer
     * up and cancel go back to NONE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ICON = 3;
    /**
     * Drawing runs from the start of the list and hit tests run from the end, so the last sticker
     * is on top; a touched sticker is moved to the end.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Order matters where icons share a corner: they are drawn in reverse, so the first is drawn
     * on top, and findIconTouched returns the first match.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix when the gesture began; each move starts again from it, so
     * small errors do not add up over many moves.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Pivot for scaling and turning: the sticker's centre for an icon gesture, or the point
     * between the two fingers when the second one lands.
     */
    private final PointF midPoint = new PointF();
    /**
     * Largest movement, in pixels on each axis, for a lift to still count as a tap.
     */
    private final int touchSlop;
    /**
     * Draw radius of the icons; the hit radius is 1.5 times this.
     */
    private final float iconRadius;
    private int currentMode = NONE;
    private Sticker handlingSticker;
    private Sticker lastHandlingSticker;
    private BitmapStickerIcon currentIcon;
    private float downX;
    private float downY;
    /**
     * Baseline distance and angle in degrees at the start of a scale gesture; a move's scale is
     * the new distance over this one, so 100 then 150 gives 1.5.
     */
    private float oldDistance;
    private float oldRotation;
    private boolean locked;
    private boolean constrained;
    /**
     * The last tapped sticker and its event time, used to spot a second tap on the same sticker.
     */
    private Sticker lastClickedSticker;
    private long lastClickTime;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 14 dp in pixels; at density 3 this is 42 px, so icons react within 63 px of their
        // corner.
        this.iconRadius = 14 * context.getResources().getDisplayMetrics().density;
        this.borderPaint.setColor(Color.WHITE);
        // The border is 2 dp wide at any density.
        this.borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The given icons are copied into this view's own list, so later changes to the caller's list
     * have no effect here.
     */
    public void setIcons(@NonNull List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * When locked, dispatchDraw skips the border and icons, and both touch methods let every event
     * pass.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Keeps each dragged sticker's centre inside the view.
     */
    public void setConstrained(boolean constrained) {
        // Read only while dragging; a two-finger or icon zoom can still move the centre outside
        // the view.
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    /**
     * The live list, bottom to top.
     */
    public List<Sticker> getStickers() {
        return this.stickers;
    }

    public Sticker getHandlingSticker() {
        return this.handlingSticker;
    }

    /**
     * Selects a sticker (null: none); a sticker once selected stays the last handling sticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        // A null sticker clears the selection but keeps lastHandlingSticker, so
        // showLastHandlingSticker can still reach the sticker that was cleared.
        this.handlingSticker = sticker;
        if (sticker != null) {
            this.lastHandlingSticker = sticker;
        }
        invalidate();
    }

    public Sticker getLastHandlingSticker() {
        return this.lastHandlingSticker;
    }

    /**
     * Acts on the last selected sticker even when nothing is selected now, or when that sticker
     * has since been removed.
     */
    public void showLastHandlingSticker() {
        if (this.lastHandlingSticker != null) {
            this.lastHandlingSticker.setShow(true);
            invalidate();
        }
    }

    /**
     * Adds a sticker in the middle at its own size, shrunk to fit the view, and selects it.
     */
    public StickerView addSticker(@NonNull Sticker sticker) {
        return addSticker(sticker, 1f);
    }

    /**
     * Adds a sticker (e.g. a downloaded picture of any size) in the middle, scaled to half the
     * view, and selects it.
     */
    public StickerView addStickerCustom(@NonNull Sticker sticker) {
        return addSticker(sticker, 0.5f);
    }

    /**
     * Zero sizes are refused because place divides by them. Before the first layout the view's
     * size is 0, so placement is posted; until it runs, the sticker is absent from getStickers and
     * the listener has not been told.
     */
    private StickerView addSticker(final Sticker sticker, final float fraction) {
        if (sticker.getWidth() <= 0 || sticker.getHeight() <= 0) {
            throw new IllegalArgumentException("A sticker needs a size");
        }
        if (ViewCompat.isLaidOut(this)) {
            place(sticker, fraction);
        } else {
            post(() -> place(sticker, fraction));
        }
        return this;
    }

    /**
     * Example: a 1000x800 view with a 400x200 sticker and fraction 1 gives a scale of min(2.5, 4)
     * = 2.5, so the sticker keeps its own size. With fraction 0.5 the scale is min(1.25, 2) = 1.25
     * and the sticker grows to 500x250. A 2000x400 sticker with fraction 1 gets 0.5 and shrinks to
     * 1000x200.
     */
    private void place(Sticker sticker, float fraction) {
        float width = getWidth();
        float height = getHeight();
        Matrix matrix = new Matrix();
        // The translation puts the sticker's centre on the view's centre, so scaling about that
        // point keeps it centred.
        matrix.postTranslate((width - sticker.getWidth()) / 2f, (height - sticker.getHeight()) / 2f);
        float scale = Math.min(width * fraction / sticker.getWidth(), height * fraction / sticker.getHeight());
        // Fraction 1 only ever shrinks a sticker; a smaller fraction scales up or down.
        if (fraction < 1f || scale < 1f) {
            matrix.postScale(scale, scale, width / 2f, height / 2f);
        }
        sticker.setMatrix(matrix);
        this.stickers.add(sticker);
        setHandlingSticker(sticker);
        if (this.onStickerOperationListener != null) {
            this.onStickerOperationListener.onStickerAdded(sticker);
        }
    }

    /**
     * Puts a sticker in the selected one's place (same centre, scale and turn).
     */
    public boolean replace(Sticker sticker) {
        // Returns false when nothing is selected or the sticker is null. Passing the selected
        // sticker itself only redraws. No listener call is made either way.
        if (this.handlingSticker == null || sticker == null) {
            return false;
        }
        if (sticker != this.handlingSticker) {
            Matrix matrix = new Matrix(this.handlingSticker.getMatrix());
            // The pre-translation works in the old sticker's own units and shifts by half the size
            // difference, so both centres meet under the same scale and turn. For example, an old
            // 200x100 and a new 100x100 shift by (50, 0). The new sticker keeps the old one's
            // place in the list, so layering stays the same.
            matrix.preTranslate((this.handlingSticker.getWidth() - sticker.getWidth()) / 2f, (this.handlingSticker.getHeight() - sticker.getHeight()) / 2f);
            sticker.setMatrix(matrix);
            sticker.setFlippedHorizontally(this.handlingSticker.isFlippedHorizontally());
            this.stickers.set(this.stickers.indexOf(this.handlingSticker), sticker);
            setHandlingSticker(sticker);
        }
        invalidate();
        return true;
    }

    /**
     * A sticker not in the list gives false with no listener call. lastHandlingSticker is not
     * cleared here.
     */
    public boolean remove(Sticker sticker) {
        if (!this.stickers.remove(sticker)) {
            return false;
        }
        if (this.handlingSticker == sticker) {
            this.handlingSticker = null;
        }
        if (this.onStickerOperationListener != null) {
            this.onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return this.handlingSticker != null && remove(this.handlingSticker);
    }

    /**
     * Only toggles the flag; the mirrored drawing is left to the sticker.
     */
    public void flipCurrentSticker() {
        if (this.handlingSticker != null) {
            this.handlingSticker.setFlippedHorizontally(!this.handlingSticker.isFlippedHorizontally());
            if (this.onStickerOperationListener != null) {
                this.onStickerOperationListener.onStickerFlipped(this.handlingSticker);
            }
            invalidate();
        }
    }

    /**
     * Turns the selected sticker back level about its centre.
     */
    public void alignCurrentSticker() {
        // Rotates by minus the sticker's current angle about its on-screen centre; for example, 30
        // degrees gets -30, and the sticker's scale and position stay as they are.
        if (this.handlingSticker != null) {
            PointF center = this.handlingSticker.getMappedCenterPoint();
            this.handlingSticker.getMatrix().postRotate(-this.handlingSticker.getCurrentAngle(), center.x, center.y);
            invalidate();
        }
    }

    /**
     * Scales and turns the selected sticker about its centre, following the touch that started
     * on an icon.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // midPoint, oldDistance, oldRotation and downMatrix come from onTouchDown: the sticker's
        // centre and the down point. The oldDistance check avoids dividing by zero when the down
        // lands exactly on the centre. Example: a down 100 px from the centre and a finger now 150
        // px away at 90 degrees more gives a scale of 1.5 and a 90-degree turn.
        if (this.handlingSticker != null && this.oldDistance > 0) {
            float distance = (float) Math.hypot(event.getX() - this.midPoint.x, event.getY() - this.midPoint.y);
            float rotation = rotation(this.midPoint.x, this.midPoint.y, event.getX(), event.getY());
            this.moveMatrix.set(this.downMatrix);
            this.moveMatrix.postScale(distance / this.oldDistance, distance / this.oldDistance, this.midPoint.x, this.midPoint.y);
            this.moveMatrix.postRotate(rotation - this.oldRotation, this.midPoint.x, this.midPoint.y);
            this.handlingSticker.setMatrix(this.moveMatrix);
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : this.stickers) {
            if (sticker.isShow()) {
                sticker.draw(canvas);
            }
        }
        if (this.handlingSticker == null || this.locked || !this.handlingSticker.isShow()) {
            return;
        }
        // The lines join point 0 to points 1 and 2, and point 3 to points 1 and 2, so points 0 and
        // 3 are opposite corners.
        float[] corners = this.handlingSticker.getMappedBoundPoints();
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], this.borderPaint);
        canvas.drawLine(corners[0], corners[1], corners[4], corners[5], this.borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], this.borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[6], corners[7], this.borderPaint);
        // Drawn in reverse, so the first icon in the list ends up on top, the same one
        // findIconTouched picks.
        for (int i = this.icons.size() - 1; i >= 0; i--) {
            BitmapStickerIcon icon = this.icons.get(i);
            if (!isIconShown(icon)) {
                continue;
            }
            // Gravity is clamped to 0..3; a gravity of 5 uses corner 3, that is, floats 6 and 7.
            int corner = Math.max(0, Math.min(3, icon.getGravity()));
            icon.draw(canvas, corners[corner * 2], corners[corner * 2 + 1], this.iconRadius);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only downs are examined. Once this returns true, the rest of the gesture goes to
        // onTouchEvent.
        if (this.locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // The hit tests below read downX and downY, so these must be set first.
        this.downX = event.getX();
        this.downY = event.getY();
        if (findIconTouched() != null || findStickerTouched() != null) {
            return true;
        }
        // A miss clears the selection and keeps lastHandlingSticker. The listener is told even
        // when nothing was selected.
        if (this.handlingSticker != null) {
            this.handlingSticker = null;
            invalidate();
        }
        if (this.onStickerOperationListener != null) {
            this.onStickerOperationListener.onStickerTouchOutside();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Requires a selection, no icon gesture, and exactly two pointers, so a third
                // finger does not reset the baseline. The pivot stays where the fingers first were
                // and does not follow them.
                if (this.handlingSticker != null && this.currentMode != ICON && event.getPointerCount() == 2) {
                    this.currentMode = ZOOM_WITH_TWO_FINGER;
                    this.oldDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    this.oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    this.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    this.downMatrix.set(this.handlingSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom and drops to NONE, so the remaining finger
                // does not drag until a new down.
                if (this.currentMode == ZOOM_WITH_TWO_FINGER && this.handlingSticker != null && this.onStickerOperationListener != null) {
                    this.onStickerOperationListener.onStickerZoomFinished(this.handlingSticker);
                }
                this.currentMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            // A cancel resets the gesture without any listener call, and the sticker keeps its
            // last matrix.
            case MotionEvent.ACTION_CANCEL:
                this.currentMode = NONE;
                this.currentIcon = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        this.currentMode = DRAG;
        this.downX = event.getX();
        this.downY = event.getY();
        // Icons are tested first, and only against the current selection. On an icon hit the
        // selection stays; otherwise it becomes whatever sticker is under the finger, or null.
        this.currentIcon = findIconTouched();
        if (this.currentIcon == null) {
            this.handlingSticker = findStickerTouched();
        }
        if (this.handlingSticker != null) {
            this.lastHandlingSticker = this.handlingSticker;
            this.downMatrix.set(this.handlingSticker.getMatrix());
            PointF center = this.handlingSticker.getMappedCenterPoint();
            this.midPoint.set(center.x, center.y);
            // Baseline for an icon zoom: the down point's distance and angle from the sticker's
            // centre.
            this.oldDistance = (float) Math.hypot(this.downX - center.x, this.downY - center.y);
            this.oldRotation = rotation(center.x, center.y, this.downX, this.downY);
            // A touched sticker goes to the top of the stack; an icon touch leaves the order
            // alone.
            if (this.currentIcon == null) {
                this.stickers.remove(this.handlingSticker);
                this.stickers.add(this.handlingSticker);
            }
        }
        OnStickerOperationListener listener = this.onStickerOperationListener;
        if (this.currentIcon != null) {
            this.currentMode = ICON;
            this.currentIcon.onActionDown(this, event);
        } else if (this.handlingSticker != null && listener != null) {
            listener.onStickerTouchedDown(this.handlingSticker);
        }
        // Sent on every down, hit or miss.
        if (listener != null) {
            listener.onTouchDownForBeauty(this.downX, this.downY);
        }
        invalidate();
    }

    private void onTouchMove(MotionEvent event) {
        if (this.currentMode == DRAG) {
            if (this.handlingSticker != null) {
                this.moveMatrix.set(this.downMatrix);
                // Offset from the down point, applied to the start matrix; a down at (100,100) and
                // a finger now at (130,90) moves the sticker by (30,-10) from where it started.
                this.moveMatrix.postTranslate(event.getX() - this.downX, event.getY() - this.downY);
                this.handlingSticker.setMatrix(this.moveMatrix);
                if (this.constrained) {
                    constrain(this.handlingSticker);
                }
            }
            // Sent on every drag move, even with no sticker selected.
            if (this.onStickerOperationListener != null) {
                this.onStickerOperationListener.onTouchDragForBeauty(event.getX(), event.getY());
            }
        } else if (this.currentMode == ZOOM_WITH_TWO_FINGER && this.handlingSticker != null && event.getPointerCount() >= 2) {
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            this.moveMatrix.set(this.downMatrix);
            // Fingers landing on the same point give a zero distance; the sticker then only turns.
            if (this.oldDistance > 0) {
                this.moveMatrix.postScale(distance / this.oldDistance, distance / this.oldDistance, this.midPoint.x, this.midPoint.y);
            }
            this.moveMatrix.postRotate(rotation - this.oldRotation, this.midPoint.x, this.midPoint.y);
            this.handlingSticker.setMatrix(this.moveMatrix);
        } else if (this.currentMode == ICON && this.currentIcon != null && this.handlingSticker != null) {
            this.currentIcon.onActionMove(this, event);
        }
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        OnStickerOperationListener listener = this.onStickerOperationListener;
        // A tap means moving less than touchSlop on both axes between down and up.
        boolean still = Math.abs(event.getX() - this.downX) < this.touchSlop && Math.abs(event.getY() - this.downY) < this.touchSlop;
        Sticker sticker = this.handlingSticker;
        // The icon's lift runs only while a sticker is still selected.
        if (this.currentMode == ICON && this.currentIcon != null && sticker != null) {
            this.currentIcon.onActionUp(this, event);
        } else if (this.currentMode == DRAG && sticker != null && still) {
            // A second tap on the same sticker within the double-tap timeout counts; the
            // remembered sticker is then cleared, so a third tap starts over. With a 300 ms
            // timeout, taps at 0, 200 and 350 ms give one double tap and then a plain click. The
            // click callback always comes before the double-tap callback.
            boolean doubleTap = sticker == this.lastClickedSticker
                    && event.getEventTime() - this.lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
            this.lastClickedSticker = doubleTap ? null : sticker;
            this.lastClickTime = event.getEventTime();
            if (listener != null) {
                listener.onStickerClicked(sticker);
                if (doubleTap) {
                    listener.onStickerDoubleTapped(sticker);
                }
            }
        } else if (this.currentMode == DRAG && sticker != null && listener != null) {
            listener.onStickerDragFinished(sticker);
        }
        if (listener != null) {
            listener.onTouchUpForBeauty(event.getX(), event.getY());
        }
        this.currentMode = NONE;
        this.currentIcon = null;
        invalidate();
    }

    private BitmapStickerIcon findIconTouched() {
        if (this.handlingSticker == null || !this.handlingSticker.isShow()) {
            return null;
        }
        float[] corners = this.handlingSticker.getMappedBoundPoints();
        for (BitmapStickerIcon icon : this.icons) {
            int corner = Math.max(0, Math.min(3, icon.getGravity()));
            // Hit when the down is within 1.5 icon radii of the icon's clamped corner; hidden
            // icons cannot be hit.
            if (isIconShown(icon) && Math.hypot(corners[corner * 2] - this.downX, corners[corner * 2 + 1] - this.downY) <= this.iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    private boolean isIconShown(BitmapStickerIcon icon) {
        // The edit icon shows only on text stickers. On a text sticker, it hides every other icon
        // whose raw gravity equals its own.
        boolean text = this.handlingSticker instanceof TextSticker;
        if (icon.getIconEvent() instanceof EditTextIconEvent) {
            return text;
        }
        for (BitmapStickerIcon other : this.icons) {
            if (text && other.getIconEvent() instanceof EditTextIconEvent && other.getGravity() == icon.getGravity()) {
                return false;
            }
        }
        return true;
    }

    private Sticker findStickerTouched() {
        // Searches from the top down and skips hidden stickers.
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = this.stickers.get(i);
            if (sticker.isShow() && sticker.contains(this.downX, this.downY)) {
                return sticker;
            }
        }
        return null;
    }

    private void constrain(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Moves the centre back inside the view on each axis: with a width of 1000, x = -20 gives
        // dx = 20, x = 1030 gives -30, and x = 500 gives 0.
        float dx = center.x < 0 ? -center.x : Math.min(0, getWidth() - center.x);
        float dy = center.y < 0 ? -center.y : Math.min(0, getHeight() - center.y);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // The angle in degrees of the line from the first point to the second, between -180 and
        // 180.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerTouchOutside();

        void onTouchDownForBeauty(float x, float y);

        void onTouchDragForBeauty(float x, float y);

        void onTouchUpForBeauty(float x, float y);
    }
}
