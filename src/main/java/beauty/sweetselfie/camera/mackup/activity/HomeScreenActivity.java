package beauty.sweetselfie.camera.mackup.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAStatusActivity;

/**
 * The launcher: the app's name and one button for each feature screen.
 */
public class HomeScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_downloader).setOnClickListener(v -> startActivity(new Intent(this, DownloaderActivity.class)));
        findViewById(R.id.btn_status_saver).setOnClickListener(v -> startActivity(new Intent(this, WAStatusActivity.class)));
    }
}
