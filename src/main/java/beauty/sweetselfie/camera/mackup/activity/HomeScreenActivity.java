package beauty.sweetselfie.camera.mackup.activity;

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
    }
}
