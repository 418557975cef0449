/*
 * Binds TrayModel entries to rows showing an avatar and a username. Glide loads each avatar as a
 * circle, with the same placeholder drawable during loading and on error. A tap passes the row's
 * current adapter position and its bound entry to the UserListInterface given at construction.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.interfaces.UserListInterface;
import beauty.sweetselfie.camera.mackup.model.TrayModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The story tray: each followed user's picture and name; a tap hands the entry to the listener.
 */
public class InstaFriendsListAdapter extends RecyclerView.Adapter<InstaFriendsListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TrayModel> trayList;
    /**
     * Receives every tap, so it must not be null.
     */
    private final UserListInterface listener;

    public InstaFriendsListAdapter(Context context, ArrayList<TrayModel> trayList, UserListInterface listener) {
        this.context = context;
        this.trayList = trayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.insta_tray_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrayModel tray = this.trayList.get(position);
        // getUser must not be null for any entry, as both the name and the picture are read from
        // it.
        holder.tvName.setText(tray.getUser().getUsername());
        Glide.with(this.context).load(tray.getUser().getProfile_pic_url()).circleCrop()
                .placeholder(R.drawable.insta_avatar).error(R.drawable.insta_avatar).into(holder.ivAvatar);
        // The position is read at tap time, so after list changes it can differ from the bound
        // position, or be RecyclerView.NO_POSITION if the row was removed; the entry passed is the
        // one bound here.
        holder.itemView.setOnClickListener(v -> this.listener.userListClick(holder.getAdapterPosition(), tray));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return this.trayList == null ? 0 : this.trayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
