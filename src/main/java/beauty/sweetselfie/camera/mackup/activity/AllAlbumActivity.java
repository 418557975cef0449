package beauty.sweetselfie.camera.mackup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.fragments.AllSelectImageFragment;
import beauty.sweetselfie.camera.mackup.freestyle.BaseActivity;
import beauty.sweetselfie.camera.mackup.util.CollageHelper;

/**
 * Hosts the gallery picker for at most maxCount photos. CollageHelper's listener hands the
 * selection on by mode (a new screen, or result 993 to the caller); cancel closes the picker.
 */
public class AllAlbumActivity extends AppCompatActivity {
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_MODE = "mode";

    /** Started for a result, so a screen that waits for the selection (result 993) receives it. */
    public static void startAllPhotosActivity(Activity activity, int maxCount, String mode) {
        Intent intent = new Intent(activity, AllAlbumActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, BaseActivity.PICK_MULTIPLE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_album);
        AllSelectImageFragment fragment = CollageHelper.addGalleryFragment(this, R.id.gallery_container, true, null);
        fragment.setPickInfo(getIntent().getIntExtra(EXTRA_MAX_COUNT, 1), getIntent().getStringExtra(EXTRA_MODE));
        final AllSelectImageFragment.GalleryListener helperListener = fragment.getGalleryListener();
        fragment.setGalleryListener(new AllSelectImageFragment.GalleryListener() {
            @Override
            public void onGalleryCancel() {
                helperListener.onGalleryCancel();
                finish();
            }

            @Override
            public void onGalleryOkImageArray(long[] ids, int[] orientations, int i, String mode) {
                helperListener.onGalleryOkImageArray(ids, orientations, i, mode);
            }
        });
    }
}
