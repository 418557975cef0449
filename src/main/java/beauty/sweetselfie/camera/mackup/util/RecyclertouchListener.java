/*
 * Turns touches on a RecyclerView into item click and long-click callbacks without consuming any
 * event. A GestureDetector is fed every intercepted touch: a long press is reported from inside
 * the detector's own callback, and a tap is reported when the detector signals a completed single
 * tap. Both paths find the child under the touch point and pass its adapter position to the
 * ClickListener.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclertouchListener implements RecyclerView.OnItemTouchListener {
    public ClickListener clickListener;
    public GestureDetector gestureDetector;

    public RecyclertouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the finger-up
                // event of a tap, which onInterceptTouchEvent uses as its only click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);

                    // A position of -1 is passed when the child has no view holder.
                    clickListener.onLongClick(child, holder != null ? holder.getAdapterPosition() : -1);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);

            clickListener.onClick(child, holder != null ? holder.getAdapterPosition() : -1);
        }
        // Always returning false leaves every event to the RecyclerView and its children, so
        // scrolling and child clicks keep working alongside these callbacks.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

}
