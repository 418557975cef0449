/*
 * Shows saved status files as rounded thumbnails in a RecyclerView, with a play icon on every
 * non-jpg entry, and lets each row share its file, delete it or open it in WAViewImageActivity.
 * Every share or delete click ends in sharePerAds, which advances a click counter kept in
 * SharedPreferences. sharePerAds then briefly registers the hosting WAStatusActivity as an
 * Observer, sends it the counter and unregisters it. The row list is a static field, so all
 * instances read and change whichever list the last constructor received.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.Observer;
import beauty.sweetselfie.camera.mackup.wpstatus.Subject;
import beauty.sweetselfie.camera.mackup.wpstatus.fragments.WhatsAppSaveStatuses;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAStatusActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAViewImageActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppSavedStatusesAdaptor extends RecyclerView.Adapter<WhatsAppSavedStatusesAdaptor.MyViewHolder> implements Subject
{
    public final String TAG = "SAVEAdaptor";
    /**
     * Static, so a new adapter replaces the list seen by every existing instance.
     */
    public static ArrayList<ModelStatus> arrayList;
    public Context acontext;
    public String mimetype;
    /**
     * Limit for the click counter: sharePerAds resets the stored value to 0 once it exceeds this.
     */
    public int count = 6;
    public String listenerValue = "";
    /** The status saver screen showing this list (its Context), notified of each share or delete. */
    public WAStatusActivity statusActivity;

    /**
     * When the context is not a WAStatusActivity, statusActivity stays null and sharePerAds
     * notifies only observers added through register.
     */
    public WhatsAppSavedStatusesAdaptor( Context acontext, ArrayList<ModelStatus> arrayList)
    {
        this.arrayList = arrayList;
        this.acontext = acontext;
        if (acontext instanceof WAStatusActivity) {
            this.statusActivity = (WAStatusActivity) acontext;
        }
        observers = new ArrayList<Observer>();

    }

    /**
     * Returns null when the path has no extension or Android knows no type for it.
     */
    public static String getMimeType(String fileUrl)
    {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        if (extension != null)
        {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(beauty.sweetselfie.camera.mackup.R.layout.wpcard_item_whatsapp_saved_pictures, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WhatsAppSavedStatusesAdaptor.MyViewHolder holder, int position)
    {
        ModelStatus status = arrayList.get(position);
        Glide.with(acontext).load(status.getFull_path()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).into(holder.imageView);
        // Every path not ending in ".jpg", such as ".mp4", gets the play overlay.
        if (!status.getFull_path().endsWith(".jpg"))
        {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    public void shareVia(String type, String imgPath)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        File file = new File(imgPath);
        // The authority must match a FileProvider declared in the manifest as package name plus
        // ".provider", or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(acontext, acontext.getPackageName() + ".provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        acontext.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Nothing happens for a missing file, so the row stays. After a failed delete the row also
     * stays and only a toast is shown.
     */
    public void deleteFile(String path, int position)
    {
        File file = new File(path);
        if (file.exists())
        {
            if (file.delete())
            {
                removeAt(position);
                Toast.makeText(acontext, "Delete Success", Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(acontext, "Delete Failed", Toast.LENGTH_SHORT).show();
            }
            try {
                // Once the last row is gone, WhatsAppSaveStatuses.loadData refills the screen. Any
                // exception it throws is printed and the method returns.
                if (arrayList.size() == 0) {
                    WhatsAppSaveStatuses.loadData();
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }
    }

    public void removeAt(int position)
    {
        arrayList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so they match their shifted indexes.
        notifyItemRangeChanged(position, arrayList.size());
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;
        public ImageView iv_play;
        public ImageButton img_btn_share;
        public ImageButton img_btn_delete;
        public CardView mCardView;

        public MyViewHolder(final View itemView)
        {
            super(itemView);
            iv_play = itemView.findViewById(beauty.sweetselfie.camera.mackup.R.id.iv_play);

            mCardView = itemView.findViewById(beauty.sweetselfie.camera.mackup.R.id.card_view_order_cancel);
            this.imageView = itemView.findViewById(beauty.sweetselfie.camera.mackup.R.id.imageView);

            this.img_btn_share = itemView.findViewById(beauty.sweetselfie.camera.mackup.R.id.img_btn_share);
            this.img_btn_share.setOnClickListener(v -> {
                // A row on its way out (no adapter position) shares nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ModelStatus status = arrayList.get(getAdapterPosition());
                // Only ".jpg" and ".mp4" paths are shared. Any other extension shares nothing, but
                // the click is still counted below.
                if (status.getFull_path().endsWith(".jpg"))
                {
                    shareVia("image/jpg", status.getFull_path());
                } else if (status.getFull_path().endsWith(".mp4"))
                {
                    shareVia("video/mp4", status.getFull_path());
                }
                sharePerAds();
            });

            this.img_btn_delete = itemView.findViewById(beauty.sweetselfie.camera.mackup.R.id.img_btn_delete);
            this.img_btn_delete.setOnClickListener(v -> {
                // A row being removed reports NO_POSITION (-1), so get throws
                // IndexOutOfBoundsException, which is swallowed; the click is still counted.
                try
                {
                    ModelStatus status = arrayList.get(getAdapterPosition());
                    deleteFile(status.getFull_path(), getAdapterPosition());
                } catch (IndexOutOfBoundsException ignored)
                {
                }
                sharePerAds();
            });

            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ModelStatus status = arrayList.get(getAdapterPosition());
                mimetype = getMimeType(status.getFull_path());
                // Every row opens the viewer with SAVED set to true and its current adapter
                // position.
                Intent intent = new Intent(acontext, WAViewImageActivity.class);
                intent.putExtra("video", status.getFull_path());
                intent.putExtra("type", "" + status.getType());
                intent.putExtra("atype", "1");
                intent.putExtra("SAVED", true);
                intent.putExtra("pos", getAdapterPosition());
                acontext.startActivity(intent);

            });
        }
    }

    public List<Observer> observers;

    /**
     * Stores the counter as a string under "ALL" in the "PREFRENCE" file; apply writes it
     * asynchronously.
     */
    public void allSharedPreference(int i){
        SharedPreferences.Editor sharedPrefEditor = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).edit();
        sharedPrefEditor.putString("ALL", "" + i);
        sharedPrefEditor.apply();
    }

    /**
     * Worked cases: with nothing stored it stores 1 and sends "1". With "6" stored, 6 is not above
     * the limit of 6, so it stores and sends "7". With "7" stored it stores 0 but still sends "7".
     */
    public void sharePerAds(){
        int count = 1;

        if(AppConstants.getALLState(acontext).length()>0){
            // A stored value that is not numeric makes parseInt throw NumberFormatException.
            count = Integer.parseInt(AppConstants.getALLState(acontext));
            if(count>this.count){
                allSharedPreference(0);
            }else {
                allSharedPreference(++count);
            }
        }else {
            allSharedPreference(count);
        }
        // In the increment branch count already holds the incremented value, so observers get the
        // new value rather than the one read.
        listenerValue = String.valueOf(count);
        if (statusActivity != null) {
            // Registering just before notifying and unregistering right after means the activity
            // hears only this one broadcast and never stays in the list.
            this.register(statusActivity);
        }
        this.notifyObservers();
        this.unregister(statusActivity);
    }

    @Override
    public void register(Observer observer) {
        // The contains check keeps out duplicates, so each observer is updated at most once per
        // broadcast.
        if(!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        for(Observer observer:observers){
            observer.update(this.listenerValue,acontext);
        }
    }

}
