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

import d.b0.a.a;

import f.e.a.b;
import f.e.a.n.g_2;
import f.e.a.n.m_2;
import f.e.a.n.q.c.i_2;
import f.e.a.n.q.c.w;

import java.util.ArrayList;

/**
 * Pages of ad cards from NativeClass.Datass entries. Each shows media, name and title and opens
 * its ads URL when tapped.
 */
public class PagerClassAdapter extends a {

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
        // instantiateItem returns the page view itself as the key, so identity comparison
        // suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.nativepageritem,container,false);

        // The page must be added to the container before being returned. destroyItem removes this
        // same view.
        container.addView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.ads_icon);

        TextView name = (TextView) view.findViewById(R.id.ads_name);

        TextView title = (TextView) view.findViewById(R.id.title);

        f.e.a.r.a requestBuilder = b.e(context).m(datassArrayList.get(position).getAds_media());
        m_2[] transformations = {new i_2(), new w(16)};
        ((f.e.a.i_2) requestBuilder.t(new g_2<>(transformations), true)).B(imageView);

        name.setText(datassArrayList.get(position).getAds_name());

        title.setText(datassArrayList.get(position).getAds_title());

        view.setOnClickListener(view1 -> {
            try {
                // The list is read at tap time, so a changed list changes which URL opens.
                Uri uri = Uri.parse(datassArrayList.get(position).getAds_url());

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                // NEW_TASK lets the start succeed when context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            }catch (Exception e){
                // A bad URL or no app to handle it only prints the error.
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
