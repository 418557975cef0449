/*
 * An abstract grid adapter over a list of statuses. Each subclass fixes atype. Binding loads each
 * status's full path with Glide, center-cropped with corners rounded by 10 px, and shows the play
 * icon for every atype other than "0". A tap sends the position, atype and SAVED false to
 * WAViewImageActivity. The viewer pages through a static list such as
 * WhatsAppPictureAdaptor.arrayList, so "pos" points to the right item only when that list matches
 * this adapter's.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAViewImageActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * A grid of the statuses in WhatsApp's folder. A tap opens them full screen in WAViewImageActivity
 * at the tapped one (SAVED false; atype "0" for pictures, "1" for videos).
 */
public abstract class WhatsAppStatusAdaptor extends RecyclerView.Adapter<WhatsAppStatusAdaptor.Holder> {
    public Context acontext;
    private final ArrayList<ModelStatus> statuses;
    /**
     * "0" means pictures, which hide the play icon. Any other value shows it.
     */
    private final String atype;

    protected WhatsAppStatusAdaptor(Context acontext, ArrayList<ModelStatus> statuses, String atype) {
        this.acontext = acontext;
        this.statuses = statuses;
        this.atype = atype;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wpcard_item_whatsapp_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped square and
        // not on the full image.
        Glide.with(this.acontext).load(this.statuses.get(position).getFull_path())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).into(holder.imageView);
        holder.iv_play.setVisibility("0".equals(this.atype) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.statuses.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView iv_play;

        public Holder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.iv_play = itemView.findViewById(R.id.iv_play);
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, not kept from binding, so it follows later
                // inserts and removals. It is NO_POSITION while the item is being removed, and
                // then the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(acontext, WAViewImageActivity.class);
                intent.putExtra("SAVED", false);
                intent.putExtra("atype", atype);
                // An index into the list the viewer pages through for this atype.
                intent.putExtra("pos", position);
                acontext.startActivity(intent);
            });
        }
    }
}
