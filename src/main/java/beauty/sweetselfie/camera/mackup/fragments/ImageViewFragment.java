/*
 * Shows one media item given by the "url" argument. Glide loads it into the image view, and a play
 * icon appears unless the URL looks like a JPEG or PNG. Tapping the image opens
 * VIdeoViewerActivity, but only when getMimeType maps the URL's extension to a video type.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageViewFragment extends Fragment {
    public String path = "", url;
    public TextView tvPercentage;
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        progressBar = view.findViewById(R.id.progressBar);

        path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
        final ImageView imageView = view.findViewById(R.id.iv_image);
        final ImageView ivPlay = view.findViewById(R.id.iv_play);
        // The URL comes only from the "url" argument, so the fragment must be created with it
        // before the check below reads it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        // This is a substring test on the whole URL. "clip.mp4" shows the play icon, while
        // "a.jpg.mp4" hides it because it contains ".jpg".
        ivPlay.setVisibility((url.contains(".jpg") || url.contains(".png")) ? View.GONE : View.VISIBLE);

        // DiskCacheStrategy.ALL caches both the source and the transformed image, so showing the
        // same URL again can be served from disk.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Only a type containing "video" starts the viewer, for example "video/mp4"
                    // from a .mp4 URL. Images do nothing when tapped. If no type is found, the
                    // exception is caught below and nothing opens.
                    if (getMimeType(url).contains("video")) {

                        Intent intent = new Intent(getActivity(), VIdeoViewerActivity.class);

                        // The viewer gets the same URL under the "video" extra.
                        intent.putExtra("video", url);
                        intent.putExtra("atype", "3");
                        getActivity().startActivity(intent);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Returns null when MimeTypeMap knows no type for the extension. For example, "dir/clip.mp4"
     * yields extension "mp4" and type "video/mp4".
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }


}
