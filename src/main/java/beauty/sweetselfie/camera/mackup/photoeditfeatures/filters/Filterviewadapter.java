/*
 * Shows one preview bitmap per row and keeps a single highlighted row. previews and configs are
 * paired by index. On a tap, the holder's click listener moves the highlight and passes the config
 * string at that index to the Filterlistener. The row count is the shorter of the two lists, so
 * extra entries in the longer list never appear.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;

import java.util.List;

/**
 * The filter strip: row i shows preview i; a tap selects configuration i.
 */
public class Filterviewadapter extends RecyclerView.Adapter<Filterviewadapter.ViewHolder> {

    private final List<Bitmap> previews;
    private final Filterlistener listener;
    private final Context context;
    private final List<String> configs;
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * tap.
     */
    private int selected = 0;

    public Filterviewadapter(List<Bitmap> previews, Filterlistener listener, Context context, List<String> configs) {
        this.previews = previews;
        this.listener = listener;
        this.context = context;
        this.configs = configs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imgFilterView.setImageBitmap(this.previews.get(position));
        holder.itemView.setSelected(position == this.selected);
    }

    @Override
    public int getItemCount() {
        // Taking the minimum keeps get(position) in range for both lists; e.g. 10 previews and 8
        // configs give 8 rows.
        return Math.min(this.previews.size(), this.configs.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgFilterView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imgFilterView = itemView.findViewById(R.id.imgFilterView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The holder can report NO_POSITION while its item is being removed or is not yet
                // laid out; returning here avoids indexing the lists with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // notifyItemChanged only schedules a rebind, so both rows bind after selected
                // already holds the new index: the old row binds unselected and the new one
                // selected.
                notifyItemChanged(selected);
                selected = position;
                notifyItemChanged(position);
                listener.onFilterSelected(configs.get(position));
            });
        }
    }
}
