/*
 * Slides a LinearLayout bar off the bottom while nested content scrolls down and back into place
 * while it scrolls up. CoordinatorLayout calls onStartNestedScroll first, and only a purely
 * vertical scroll is accepted, so only those scrolls reach onNestedPreScroll, which picks hide or
 * show from the sign of dy.
 */
package beauty.sweetselfie.camera.mackup.wpstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomNavigationBehavior1 extends CoordinatorLayout.Behavior<LinearLayout> {

    public BottomNavigationBehavior1() {
        super();
    }

    public BottomNavigationBehavior1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideBottomNavigationView(LinearLayout child) {
        // Translating by the child's own height moves it exactly past its laid-out bottom edge;
        // animate() runs the move over time and leaves the scroll unconsumed.
        child.animate().translationY(child.getHeight());
    }

    private void showBottomNavigationView(LinearLayout child) {
        child.animate().translationY(0);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Any FrameLayout sibling counts as a dependency; nothing in this behavior reacts to that
        // dependency changing.
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, int dx, int dy, int[] consumed) {
        // A dy of 0 matches neither branch, so the bar keeps its current position.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }
}
