/*
 * Binds a list of file paths to grid cells. Each cell loads its file with Glide as a
 * center-cropped thumbnail, and a tap starts a viewer chosen by the same .mp4 test that shows the
 * play mark.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of downloaded files: a thumbnail each, a play mark on videos (.mp4); a tap opens the
 * video or image viewer.
 */
public class InstaDownloadAdapter extends RecyclerView.Adapter<InstaDownloadAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as given, not copied; changes made by the owner need a notify call before they show.
     */
    private final ArrayList<String> paths;

    public InstaDownloadAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, since RecyclerView adds the view
        // itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.insta_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = this.paths.get(position);
        // The test ignores case, so ".MP4" also counts as a video.
        boolean video = path.toLowerCase().endsWith(".mp4");
        holder.ivPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        Glide.with(this.context).load(new File(path)).centerCrop().into(holder.ivThumb);
        // The listener captures this bind's path and type, so a recycled cell opens its current
        // file.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(this.context, video ? VIdeoViewerActivity.class : ImageViewerActivity.class);
            // The extra key matches the viewer: "video" for the video viewer and "image" for the
            // image viewer.
            intent.putExtra(video ? "video" : "image", path);
            this.context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return this.paths == null ? 0 : this.paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb, ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            this.ivThumb = itemView.findViewById(R.id.iv_thumb);
            this.ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }
}
