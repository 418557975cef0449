/*
 * Checks the "video" extra, turns it into a Uri and plays it at once in a VideoView with a
 * MediaController; a missing extra or a playback error is reported with a toast.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;

import java.io.File;

/**
 * Plays one video full screen with playback controls: extra "video", a file path or a URL.
 */
public class VIdeoViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        String video = getIntent().getStringExtra("video");
        // With nothing to play, the activity shows a toast and closes, and the return keeps the
        // player setup from running after finish.
        if (video == null || video.isEmpty()) {
            Toast.makeText(this, R.string.something, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(video.startsWith("/") ? Uri.fromFile(new File(video)) : Uri.parse(video));
        // Returning true marks the error as handled, so VideoView shows only this toast and not
        // its own error dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, R.string.video_cannot_play, Toast.LENGTH_SHORT).show();
            return true;
        });
        videoView.start();
    }
}
