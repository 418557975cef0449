/*
 * Pages through a list of NativeClass.Datass entries, showing each entry's media image, name and
 * title, and opens the entry's URL when its page is tapped. Each page's root view serves as its
 * own key: instantiateItem adds it to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it from the container.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.nativead.NativeClass;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class PagerClassAdapter extends PagerAdapter {

    public ArrayList<NativeClass.Datass> datassArrayList;
    public Context context;

    public PagerClassAdapter(Context context,ArrayList<NativeClass.Datass> datassArrayList) {
        this.datassArrayList = datassArrayList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return datassArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the next step adds the view to the container itself;
        // PagerAdapter needs the page to be in the container before it is returned.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.nativepageritem,container,false);

        container.addView(view);

        ImageView imageView = view.findViewById(R.id.ads_icon);

        TextView name = view.findViewById(R.id.ads_name);

        TextView title = view.findViewById(R.id.title);

        Glide.with(context).load(datassArrayList.get(position).getAds_media())
                .transform(new CenterCrop(), new RoundedCorners(16)).into(imageView);

        name.setText(datassArrayList.get(position).getAds_name());

        title.setText(datassArrayList.get(position).getAds_title());

        view.setOnClickListener(view1 -> {
            try {
                // If no installed app can open the URL, startActivity throws and the catch prints
                // the error, so the tap does nothing.
                Uri uri = Uri.parse(datassArrayList.get(position).getAds_url());

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                // NEW_TASK allows the view to be started from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            }catch (Exception e){
                e.printStackTrace();
            }
        });


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
