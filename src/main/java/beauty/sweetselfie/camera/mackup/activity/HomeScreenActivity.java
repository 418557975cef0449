package beauty.sweetselfie.camera.mackup.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;

/**
 * The launcher: the app's name and one button for each feature screen.
 */
public class HomeScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_downloader).setOnClickListener(v -> startActivity(new Intent(this, DownloaderActivity.class)));
        // The gallery picker's modes: the photos picked go on to the collage, freestyle or photo editor.
        findViewById(R.id.btn_home_collage).setOnClickListener(v -> AllAlbumActivity.startAllPhotosActivity(this, 9, "collage"));
        findViewById(R.id.btn_home_freestyle).setOnClickListener(v -> AllAlbumActivity.startAllPhotosActivity(this, 9, "freestyle"));
        findViewById(R.id.btn_home_edit).setOnClickListener(v -> AllAlbumActivity.startAllPhotosActivity(this, 1, "edit"));
        findViewById(R.id.btn_home_filter).setOnClickListener(v -> AllAlbumActivity.startAllPhotosActivity(this, 1, "filter"));
    }
}
