/*
 * Fills a grid with images loaded by Glide from each ModelStatus's full path, falling back to a
 * default drawable when a load fails. The list starts empty until setOnlineData supplies one.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.MyVholder> {
    public Context context;
    public final LayoutInflater inflater;
    public ArrayList<ModelStatus> gridlist = new ArrayList<>();

    public StickerGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The list is swapped by reference, not copied, so later changes by the caller are seen on the
     * next bind.
     */
    public void setOnlineData(ArrayList<ModelStatus> onlineData) {
        gridlist = onlineData;
    }

    @NonNull
    @Override
    public StickerGridAdapter.MyVholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVholder(inflater.inflate(R.layout.item_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyVholder holder, int position) {
        fillImage(gridlist, holder.image, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return gridlist.size();
    }

    public void fillImage(ArrayList<ModelStatus> stickers, ImageView image, int pos) {
        // The error drawable takes the image's place when the load fails, so a broken path still
        // shows a placeholder.
        Glide.with(context).load(stickers.get(pos).getFull_path()).error(R.drawable.piclist_icon_default).into(image);
    }

    public static class MyVholder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyVholder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.thumbnail_image);
        }
    }
}
