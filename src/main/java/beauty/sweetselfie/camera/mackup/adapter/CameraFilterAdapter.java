package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ActionItem;

import java.util.List;

/**
 * The camera's effect bar: shows the list it was given (which its owner refills in place), each
 * entry as its icon with a frame when selected and a lock badge when locked.
 */
public class CameraFilterAdapter extends RecyclerView.Adapter<CameraFilterAdapter.ItemHolder> {
    public final LayoutInflater inflater;
    public final List<ActionItem> list;

    /**
     * The two ints are passed as 0 by the camera; they have no effect.
     */
    public CameraFilterAdapter(Context context, int unused1, int unused2, List<ActionItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_camera_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ActionItem item = list.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.selected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.lock.setVisibility(item.isLockFlag() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final View selected;
        public final View lock;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_filter_icon);
            selected = itemView.findViewById(R.id.view_filter_selected);
            lock = itemView.findViewById(R.id.img_filter_lock);
        }
    }
}
