package beauty.sweetselfie.camera.mackup.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraGLsurfaceviewTest {
    private final StringBuilder log = new StringBuilder();

    @Test
    public void touchesBecomeDownLongPressDoubleTapAndSwipesByTheLargerMovement() {
        CameraGLsurfaceview view = new CameraGLsurfaceview(RuntimeEnvironment.getApplication(), null);
        view.setOnDownListener(() -> log.append("down "));
        view.setLongPressLinstener(() -> log.append("long "));
        view.setOnDoubleClickListener(() -> log.append("double "));
        view.setOnScrollHorizontalListener(new CameraGLsurfaceview.OnScrollHorizontalListener() {
            public void onScrollHorizontalLeft() { log.append("left "); }
            public void onScrollHorizontalRight() { log.append("right "); }
        });
        view.setonScrollVerticalListener(new CameraGLsurfaceview.OnScrollVerticalListener() {
            public void onScrollVerticalLeft() { log.append("up "); }
            public void onScrollVerticalRight() { log.append("downward "); }
        });
        // {dx, dy, ms held}; 50 dp is 50 px here
        int[][] gestures = {{-120, 40, 0}, {60, 0, 0}, {30, -80, 0}, {40, 20, 0}, {0, 0, 1000}, {0, 0, 0}, {2, 0, 0}};
        for (int[] g : gestures) {
            long t = SystemClock.uptimeMillis();
            assertEquals(true, view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(g[2]));
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + g[0] / 2, 300 + g[1] / 2, 0));
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + g[0], 300 + g[1], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("down left down right down up down down long down down double ", log.toString());
    }
}
