/*
 * Shows saved creations as a RecyclerView of rounded thumbnails whose only action is a tap that
 * opens PhotoViewActivity. Rows come from a static list that the constructor replaces, so every
 * instance reads the list passed last. Binding and clicks each catch and print their exceptions
 * instead of crashing the list. The Subject methods keep an observer list without duplicates and
 * pass listenerValue and the context to each observer.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.PhotoViewActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.Observer;
import beauty.sweetselfie.camera.mackup.wpstatus.Subject;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyCreationsHomeAdapter extends RecyclerView.Adapter<MyCreationsHomeAdapter.MyViewHolder> implements Subject {
    /**
     * Static and separate from the list in MyCreationsAdapter; binding and clicks both index into
     * it.
     */
    public static ArrayList<ModelStatus> arrayList;

    public String mimetype;
    public final Context acontext;
    public List<Observer> observers;

    public int count = 6;
    public String listenerValue = "";

    public MyCreationsHomeAdapter(Context acontext, ArrayList<ModelStatus> arrayList) {

        MyCreationsHomeAdapter.arrayList = arrayList;
        this.acontext = acontext;
        observers = new ArrayList<Observer>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photos_creation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A failed lookup or load is printed, and the holder keeps whatever it showed before.
        try {

            ModelStatus dataModel = arrayList.get(position);

            // Glide center-crops the image and then rounds the corners with a 10 pixel radius.
            Glide.with(acontext).load(dataModel.getFull_path()).apply(new RequestOptions().transform(new CenterCrop(),
                    new RoundedCorners(10))).into(holder.imageView);


            mimetype = getMimeType(dataModel.getFull_path());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void register(Observer obj) {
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
        // Each observer receives the current listenerValue and the adapter's context.
        for (Observer obj : observers) {
            obj.update(listenerValue, acontext);
        }
    }

    /**
     * Maps the path's extension, for example jpg, to a MIME type such as image/jpeg, or to null
     * when no type is known.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public ImageView imageView;


        public MyViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.card_view_order_cancel);
            imageView = itemView.findViewById(R.id.imageView);

            itemView.setOnClickListener(v -> {
                try {
                    // While a layout change is pending, getAdapterPosition returns NO_POSITION,
                    // which is -1, so get throws and the catch turns the tap into a no-op.
                    ModelStatus dataModel = arrayList.get(getAdapterPosition());
                    mimetype = getMimeType(dataModel.getFull_path());
                    Intent i = new Intent(acontext, PhotoViewActivity.class);

                    i.putExtra("video", dataModel.getFull_path());
                    i.putExtra("type", dataModel.getType() + "");
                    i.putExtra("atype", "1");
                    i.putExtra("SAVED", true);
                    i.putExtra("pos", getAdapterPosition());
                    // isHome true marks this launch as coming from here; MyCreationsAdapter passes
                    // false with otherwise matching extras.
                    i.putExtra("isHome", true);
                    acontext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }
}
