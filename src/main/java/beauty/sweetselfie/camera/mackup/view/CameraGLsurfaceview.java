/*
 * Sorts the preview's touches into gestures. onTouchEvent notes where each touch goes down and
 * tells the down listener. It passes every event to a GestureDetector, which reports long presses
 * and double taps. When the finger lifts, it compares the whole movement since the down point with
 * a threshold to report at most one swipe. Any listener may be unset, and unset ones are skipped.
 */
package beauty.sweetselfie.camera.mackup.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The camera preview surface. It turns touches into gestures for its listeners: every touch down,
 * a long press, a double tap, and a swipe, which counts as horizontal or vertical by its larger
 * movement once that movement reaches 50 dp. A swipe towards the left is "left", one upwards is
 * "vertical left".
 */
public class CameraGLsurfaceview extends GLSurfaceView {
    /**
     * In dp. It is turned into pixels at each finger lift; at density 3 the threshold is 150 px.
     */
    private static final float SWIPE_DP = 50;

    public interface LongPressListener {
        void onLongPress();
    }

    public interface OnDownListener {
        void onDown();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnScrollHorizontalListener {
        void onScrollHorizontalLeft();

        void onScrollHorizontalRight();
    }

    public interface OnScrollVerticalListener {
        void onScrollVerticalLeft();

        void onScrollVerticalRight();
    }

    private LongPressListener longPressListener;
    private OnDownListener onDownListener;
    private OnDoubleClickListener onDoubleClickListener;
    private OnScrollHorizontalListener onScrollHorizontalListener;
    private OnScrollVerticalListener onScrollVerticalListener;
    private final GestureDetector gestureDetector;
    private float downX;
    private float downY;

    public CameraGLsurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the long press and the double tap are overridden. The detector's other callbacks
        // keep the default behaviour and reach no listener.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) longPressListener.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) onDoubleClickListener.onDoubleClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down position is saved before the detector runs, so ACTION_UP can measure the
        // displacement from it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (onDownListener != null) onDownListener.onDown();
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float swipe = SWIPE_DP * getResources().getDisplayMetrics().density;
                // A tie between the two movements counts as horizontal. At density 3, dx −200 and
                // dy 80 reach 150 and report left. dx 100 and dy 160 report a vertical swipe, and
                // since dy is positive that is the vertical-right call. A swipe can fire after a
                // long press too.
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= swipe) {
                    if (onScrollHorizontalListener != null) {
                        if (dx < 0) onScrollHorizontalListener.onScrollHorizontalLeft();
                        else onScrollHorizontalListener.onScrollHorizontalRight();
                    }
                } else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) >= swipe) {
                    if (onScrollVerticalListener != null) {
                        if (dy < 0) onScrollVerticalListener.onScrollVerticalLeft();
                        else onScrollVerticalListener.onScrollVerticalRight();
                    }
                }
                // Returning true for every event, the down included, keeps the rest of the gesture
                // coming to this view. ACTION_CANCEL never reaches the swipe check.
                return true;
            default:
                return true;
        }
    }

    public void setLongPressListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnDownListener(OnDownListener listener) {
        this.onDownListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    public void setOnScrollHorizontalListener(OnScrollHorizontalListener listener) {
        this.onScrollHorizontalListener = listener;
    }

    public void setOnScrollVerticalListener(OnScrollVerticalListener listener) {
        this.onScrollVerticalListener = listener;
    }
}
