/*
 * Shows the saved creations as a RecyclerView of rounded thumbnails and lets each row be opened,
 * shared or deleted. Rows are bound from a static list that every instance of this adapter shares,
 * so building a new adapter replaces the data that older ones read. Tapping a row starts
 * PhotoViewActivity with the file path and some flags. The share button builds a chooser through
 * FileProvider. The delete button removes the file, asks the media scanner to rescan the path and
 * drops the row through removeAt. Share and delete both then call sharePerAds, which advances a
 * counter kept in shared preferences and passes its value to every registered Observer.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.PhotoViewActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.Observer;
import beauty.sweetselfie.camera.mackup.wpstatus.Subject;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreationsAdapter extends RecyclerView.Adapter<MyCreationsAdapter.MyViewHolder> implements Subject {
    /**
     * Static, so it holds the list passed to the most recent constructor, and every row lookup by
     * adapter position reads it.
     */
    public static ArrayList<ModelStatus> arrayList;
    public final String TAG = "SAVEAdaptor";

    /**
     * Overwritten on every bind and tap with the MIME type of that row's file; the share handler
     * recomputes it right before using it.
     */
    public String mimetype;
    /**
     * Optional empty-state label; it stays null with the two-argument constructor, and removeAt
     * then skips the label update.
     */
    public TextView textView;
    public final Context acontext;
    public List<Observer> observers;

    /**
     * Threshold for sharePerAds: once the stored counter is above 6 it is reset to 0.
     */
    public int count = 6;
    /**
     * Last counter value handed to observers, as a decimal string.
     */
    public String listenerValue = "";

    public MyCreationsAdapter(Context acontext, ArrayList<ModelStatus> arrayList) {
        this(acontext, arrayList, null);
    }

    public MyCreationsAdapter(Context acontext, ArrayList<ModelStatus> arrayList, TextView textView) {

        MyCreationsAdapter.arrayList = arrayList;
        this.acontext = acontext;
        observers = new ArrayList<Observer>();
        this.textView=textView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photos, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelStatus dataModel = arrayList.get(position);

        // Glide loads the file path, center-crops it and then rounds the corners with a 10 pixel
        // radius.
        Glide.with(acontext).load(dataModel.getFull_path()).apply(new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(10))).into(holder.imageView);


        mimetype = getMimeType(dataModel.getFull_path());
    }

    @Override

    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void register(Observer obj) {
        // Duplicates are ignored, so an observer registered twice is still updated only once per
        // notify.
        if (!observers.contains(obj)) {
            observers.add(obj);
        }
    }

    @Override
    public void unregister(Observer obj) {
        observers.remove(obj);
    }

    @Override
    public void notifyObservers() {
        for (Observer obj : observers) {
            obj.update(listenerValue, acontext);
        }
    }

    /**
     * Reads the stored counter. An empty value stores 1; a value above count stores 0; otherwise
     * it stores the value plus one. Observers receive indexCount, which in the reset case is the
     * old value: a stored 3 writes 4 and notifies 4, while a stored 7 writes 0 but notifies 7. A
     * non-numeric stored string makes Integer.parseInt throw NumberFormatException.
     */
    public void sharePerAds() {
        int indexCount;
        if (AppConstants.getALLState(acontext).length() > 0) {
            indexCount = Integer.parseInt(AppConstants.getALLState(acontext));

            if (indexCount > count) {
                allSharedPreference(0);
            } else {
                indexCount = indexCount + 1;
                allSharedPreference(indexCount);
            }
        } else {
            allSharedPreference(1);
            indexCount = 1;
        }

        listenerValue = String.valueOf(indexCount);
        notifyObservers();
    }

    public void allSharedPreference(int value) {

        // The value goes under key ALL in the private preferences file PREFRENCE; apply updates
        // the in-memory copy at once and writes to disk in the background.
        SharedPreferences preferences = acontext.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ALL", String.valueOf(value));
        editor.apply();
    }

    /**
     * Takes the extension after the last dot of the path, so photo.jpg gives jpg, and maps it to a
     * MIME type such as image/jpeg; the result is null when the map knows no type for it.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Remove from the list before notifying. The range change makes later rows rebind with their
     * shifted positions. The empty message needs the textView of the three-argument constructor.
     */
    public void removeAt(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
        if (textView == null) return;

        // Once the last row is gone the label is shown with the empty message; otherwise it is
        // hidden.
        if (getItemCount() == 0) {

            textView.setVisibility(View.VISIBLE);
            textView.setText("No photos available \nCreate some photos & come back again");
        } else {
            textView.setVisibility(View.GONE);

        }

    }

    /**
     * Each holder wires its three click handlers once, when it is created. Every handler looks up
     * its row at click time through getAdapterPosition, so a recycled holder acts on the row it
     * currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public ImageView imageView;
        public ImageButton img_btn_share, img_btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.card_view_order_cancel);
            imageView = itemView.findViewById(R.id.imageView);

            itemView.setOnClickListener(v -> {
                                // No position while a layout change is pending: the tap is ignored.
                                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                ModelStatus dataModel = arrayList.get(getAdapterPosition());
                                mimetype = getMimeType(dataModel.getFull_path());
                                Intent i = new Intent(acontext, PhotoViewActivity.class);
                                // PhotoViewActivity gets the path under the key video, the type as
                                // a string, the position under pos and isHome false;
                                // MyCreationsHomeAdapter sends the same extras with isHome true.
                                i.putExtra("video", dataModel.getFull_path());
                                i.putExtra("type", dataModel.getType() + "");
                                i.putExtra("atype", "1");
                                i.putExtra("SAVED", true);
                                i.putExtra("pos", getAdapterPosition());
                                i.putExtra("isHome", false);
                                acontext.startActivity(i);


                            });

            img_btn_share = itemView.findViewById(R.id.img_btn_share);

            img_btn_share.setOnClickListener(v -> {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ModelStatus dataModel = arrayList.get(getAdapterPosition());

                        mimetype = getMimeType(dataModel.getFull_path());
                        shareVia(mimetype, dataModel.getFull_path());
                        sharePerAds();
                    });

            // The delete button is found by the id img_btn_download.
            img_btn_delete = itemView.findViewById(R.id.img_btn_download);

            img_btn_delete.setOnClickListener(v -> {
                        try {

                            // An out-of-range position, such as NO_POSITION while a layout change
                            // is pending, throws IndexOutOfBoundsException. The empty catch below
                            // swallows it, so nothing is deleted.
                            ModelStatus dataModel = arrayList.get(getAdapterPosition());
                            File fullPath = new File(dataModel.getFull_path());
                            // A missing file leaves its row in place; only an existing file is
                            // deleted and its row removed.
                            if (fullPath.exists()) {

                                fullPath.delete();
                                // The path is rescanned and the row removed through removeAt, then
                                // notifyDataSetChanged rebinds every row.
                                callBroadCast(String.valueOf(fullPath),getAdapterPosition());
                                notifyDataSetChanged();
                            }
                        } catch (IndexOutOfBoundsException e) {
                        }


                        // Runs whether or not a file was deleted, so each press advances the
                        // counter.
                        sharePerAds();
                    });
        }
    }

    /**
     * Scanning a path whose file no longer exists lets the media store drop its entry, and the
     * callback only logs. The row is removed right away, without waiting for the scan to finish.
     */
    public void callBroadCast(String deletedPath,int pos) {
        MediaScannerConnection.scanFile(acontext, new String[]{deletedPath},
                null, (path, uri) -> {
            Log.e("TAG", "callBroadCast: "+path );
            Log.e("TAG", "callBroadCast: "+uri );
                });

        removeAt(pos);
    }

    public void shareVia(String mimetype, String fullPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimetype);
        File file = new File(fullPath);
        // The authority is the package name plus .provider. It must match a FileProvider declared
        // for the app, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(acontext, acontext.getApplicationInfo().packageName + ".provider",
                file);
        // The text extra carries a store link built from the package name, and it is sent along
        // with the image stream.
        share.putExtra(Intent.EXTRA_TEXT, "Create more photos with our app \nDownload Now \n" +
                "https://play.google.com/store/apps/details?id=" + acontext.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        acontext.startActivity(Intent.createChooser(share, "Share via"));

    }


}
