/*
 * Shows a fixed list of background drawables in a RecyclerView. The constructor wraps each
 * drawable in a SquareView; onBindViewHolder sets the image and the selection mark; each row's
 * click handler moves the shared selected index, rebinds the old and new rows and passes the
 * tapped SquareView to the listener.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.features.insta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import beauty.sweetselfie.camera.mackup.R;

/**
 * The background choices: one square per drawable; a tapped one is reported to the listener and,
 * when marking is on, marked as the current choice.
 */
public class Instaadapter extends RecyclerView.Adapter<Instaadapter.ViewHolder> {
    /**
     * Eight drawables; their order is the row order.
     */
    private static final int[] BACKGROUNDS = {
            R.drawable.insta_bg_1, R.drawable.insta_bg_2, R.drawable.insta_bg_3, R.drawable.insta_bg_4,
            R.drawable.insta_bg_5, R.drawable.insta_bg_6, R.drawable.insta_bg_7, R.drawable.insta_bg_8};
    private final Context context;
    private final BackgroundInstaListener listener;
    /**
     * When false, taps still move the selection and reach the listener, but no mark is shown.
     */
    private final boolean markSelected;
    private final List<SquareView> squareViews = new ArrayList<>();
    /**
     * Starts with no row selected, so no mark shows before the first tap.
     */
    private int selected = RecyclerView.NO_POSITION;

    public Instaadapter(Context context, BackgroundInstaListener listener, boolean markSelected) {
        this.context = context;
        this.listener = listener;
        this.markSelected = markSelected;
        for (int drawableId : BACKGROUNDS) {
            this.squareViews.add(new SquareView(drawableId));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_insta_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.background.setImageResource(this.squareViews.get(position).drawableId);
        // The mark shows only on the selected row and only when marking is on; every other row
        // hides it, so a recycled row never keeps an old mark.
        holder.selectedMark.setVisibility(this.markSelected && position == this.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.squareViews.size();
    }

    public interface BackgroundInstaListener {
        void onBackgroundSelected(SquareView view);
    }

    /**
     * One background choice: a drawable resource.
     */
    public static class SquareView {
        /**
         * Public and mutable; the listener receives the adapter's own instance.
         */
        public int drawableId;

        public SquareView(int drawableId) {
            this.drawableId = drawableId;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final View selectedMark;

        ViewHolder(View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.iv_insta_background);
            this.selectedMark = itemView.findViewById(R.id.v_insta_selected);
            itemView.setOnClickListener(v -> {
                // Gives NO_POSITION when the row's position is not known, e.g. while it is being
                // removed; such a tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selected;
                selected = position;
                // Rebinding both rows moves the mark, e.g. selected 2 then a tap on 5 hides it on
                // 2 and shows it on 5.
                notifyItemChanged(old);
                notifyItemChanged(position);
                // Called on every tap, even a repeat tap on the selected row; the listener must be
                // non-null, as it is used unchecked.
                listener.onBackgroundSelected(squareViews.get(position));
            });
        }
    }
}
