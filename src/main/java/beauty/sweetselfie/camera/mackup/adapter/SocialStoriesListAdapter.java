/*
 * Shows story items as thumbnails with a play badge for videos, opens the tapped item in a
 * full-screen viewer, and downloads its media to a folder under the public DCIM directory. A media
 * type of 2 is treated as a video everywhere in this adapter, and any other value is treated as an
 * image. The URL in each case is the first entry of the item's video versions or image candidates.
 * Each tap on the download icon starts a new DownloadFileAsync. That task streams the URL to a
 * file while a modal dialog is up, then reports the result with a toast.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.interfaces.OnItemClick;
import beauty.sweetselfie.camera.mackup.model.CandidatesModel;
import beauty.sweetselfie.camera.mackup.model.ItemModel;
import beauty.sweetselfie.camera.mackup.model.VideoVersionModel;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SocialStoriesListAdapter extends RecyclerView.Adapter<SocialStoriesListAdapter.ViewHolder> {

    public final Context context;
    public boolean isDownloading;
    /**
     * The caller's list is held by reference and not copied. getItemCount treats a null list as
     * empty.
     */
    public final ArrayList<ItemModel> storyItemModelList;
    public OnItemClick onItemClick;

    public final int DOWNLOAD_NOTIFICATION_ID = 150;

    public String statusText, contentTitle;

    public SocialStoriesListAdapter(Context context, OnItemClick onItemClick, ArrayList<ItemModel> storyItemModelList) {
        this.context = context;
        this.storyItemModelList = storyItemModelList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public SocialStoriesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.insta_post_items, parent, false);
        return new ViewHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull final SocialStoriesListAdapter.ViewHolder holder, final int position) {
        final ItemModel model = storyItemModelList.get(position);
        try {
            if (model.getMedia_type() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }

            // The first image candidate is used as the thumbnail. A missing or empty candidate
            // list throws here, and the catch below only logs it, so the row stays blank but still
            // gets its click listeners.
            Glide.with(context).load(model.getImage_versions2().getCandidates().get(0).getUrl()).into(holder.iv_thumb);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listeners are set on every bind so that a recycled holder acts on the model at its
        // current position, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            try {
                String key, value;

                Intent intent;
                if (model.getMedia_type() == 2) {
                    intent = new Intent(context, VIdeoViewerActivity.class);
                    key = "video";
                    value = model.getVideo_versions().get(0).getUrl();
                } else {
                    intent = new Intent(context, ImageViewerActivity.class);
                    key = "image";
                    value = model.getImage_versions2().getCandidates().get(0).getUrl();
                }

                // The extra's key is "video" or "image" depending on media type, so the viewer
                // knows which URL it was handed.
                intent.putExtra(key, value);
                intent.putExtra("type", "0");
                intent.putExtra("atype", "0");
                context.startActivity(intent);
            } catch (Exception exception) {
                // If resolving the URL or starting the activity fails, for example with an empty
                // video version list, a toast is shown instead of crashing.
                if (model.getMedia_type() == 2) {
                    Toast.makeText(context, "This video can't play", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "This image can't open", Toast.LENGTH_SHORT).show();
                }
                exception.printStackTrace();
            }

        });
        holder.tv_download.setOnClickListener(view -> {
            // The file name comes from the item id and media type. For example, a video with id
            // 123 is saved as story_123.mp4 and an image as story_123.png.
            String storyFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Selfie Beauty Camera/insta/";
            if (model.getMedia_type() == 2) {
                // A fresh task is created per click because an AsyncTask instance can be executed
                // only once.
                DownloadFileAsync downloadStoriesAsync = new DownloadFileAsync();
                downloadStoriesAsync.execute(model.getVideo_versions().get(0).getUrl(), storyFolder + "story_" + model.getId() + ".mp4");

            } else {
                DownloadFileAsync downloadStoriesAsync = new DownloadFileAsync();
                downloadStoriesAsync.execute(model.getImage_versions2().getCandidates().get(0).getUrl(), storyFolder + "story_" + model.getId() + ".png");
            }

        });

    }

    @Override
    public int getItemCount() {
        return storyItemModelList == null ? 0 : storyItemModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView tv_download, iv_thumb, iv_play;
        public TextView tvPercentage;
        public ProgressBar progressBar;
        public OnItemClick onItemClick;

        public ViewHolder(@NonNull View itemView, OnItemClick onItemClick) {
            super(itemView);
            tv_download = itemView.findViewById(R.id.tv_download);
            iv_thumb = itemView.findViewById(R.id.pcw);
            iv_play = itemView.findViewById(R.id.iv_play);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            this.onItemClick = onItemClick;


        }

    }

    /**
     * aurl[0] is the source URL and aurl[1] the destination path. doInBackground returns the path
     * on success and null otherwise, and onPostExecute picks its toast from that.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadFileAsync extends AsyncTask<String, Integer, String> {
        public ProgressDialog dialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Downloading....");
            dialog.setCancelable(false);
            dialog.show();
        }


        @Override
        public String doInBackground(String... aurl) {
            int count;
            try {
                HttpURLConnection c = null;
                InputStream input = null;
                OutputStream output = null;
                try {

                    URL url = new URL(aurl[0]);
                    c = (HttpURLConnection) url.openConnection();
                    c.connect();

                    // Any non-200 status returns null, which onPostExecute reports as "Download
                    // failed". The finally block still disconnects.
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }

                    // getting file length
                    int lengthOfFile = c.getContentLength();

                    input = c.getInputStream();
                    // false truncates any existing file at the path rather than appending to it.
                    output = new FileOutputStream(aurl[1], false);

                    byte data[] = new byte[4096];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        if (isCancelled()) {
                            input.close();
                            return null;
                        }
                        // publishing the progress....
                        total += count;
                        // getContentLength returns -1 when the size is unknown, and then no
                        // progress is published. With a length of 2,000,000 and 500,000 bytes
                        // read, the value is 25. Because total is a long, the product does not
                        // overflow before the division.
                        if (lengthOfFile > 0) // only if total length is known
                            publishProgress((int) (total * 100 / lengthOfFile));// after this onProgressUpdate will be called
                        output.write(data, 0, count);
                    }
                    // Returning here still runs the finally block, so the streams are closed
                    // before onPostExecute sees the path.
                    return aurl[1];

                } catch (Exception e) {
                    // Any failure in connecting, reading or writing is logged and falls through to
                    // the null return.
                    Log.e("TAG", "doInBackground: " + e.getMessage());
                } finally {
                    // The output is closed before the input, and errors while closing are ignored
                    // so that the disconnect below still runs.
                    try {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    } catch (IOException ignored) {
                    }

                    if (c != null)
                        c.disconnect();
                }
            } catch (Exception ignored) {
                // failures while logging or releasing the connection are ignored
            }

            return null;
        }


        @Override
        public void onProgressUpdate(final Integer... progress) {
            // Runs on the UI thread for each publishProgress call, passing a percentage from 0 to
            // 100.
            dialog.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String savedPath) {
            Toast.makeText(context, savedPath != null ? "Download Complete" : "Download failed", Toast.LENGTH_SHORT).show();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
