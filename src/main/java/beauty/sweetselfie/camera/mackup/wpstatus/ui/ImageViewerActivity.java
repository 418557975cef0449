/*
 * Loads the "image" extra into a full-screen ImageView with Glide, and a tap on the image finishes
 * the activity.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;

import com.bumptech.glide.Glide;

/**
 * Shows one image full screen: extra "image", a file path or a URL.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView imageView = findViewById(R.id.iv_image);
        imageView.setOnClickListener(v -> finish());
        // If Glide cannot load the path or URL, the view shows the default picture icon instead of
        // staying blank.
        Glide.with(this).load(getIntent().getStringExtra("image"))
                .error(R.drawable.piclist_icon_default).into(imageView);
    }
}
