/*
 * Base activity for the freestyle editor that keeps the window title in mTitle and routes the
 * results of pick, capture, edit and sticker requests to empty hooks that subclasses override.
 * onActivityResult sends a successful result to one hook chosen by its request code. Any other
 * result code is instead read as a list of photo ids with orientations; each is scaled through
 * Utils and the list is passed to resultPickMultipleImages. onStart reapplies mTitle, so a title
 * set earlier is shown again whenever the screen starts.
 */
package beauty.sweetselfie.camera.mackup.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.util.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
    public static final int BACKGROUND_ITEM = 0;
    /**
     * File name of the camera capture inside DCIM; getImageUri builds its Uri, and the
     * CAPTURE_IMAGE_REQUEST_CODE result reads it back from there.
     */
    public static final String CAPTURE_TITLE = "capture.jpg";
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 997;
    public static final String EXTRA_IMAGE_COUNT = "imageCount";
    public static final String EXTRA_IS_MAX_IMAGE_COUNT = "isMaxImageCount";
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    public static final int NORMAL_IMAGE_ITEM = 2;
    /**
     * Request codes span 992 to 1000 with no repeats, so onActivityResult can tell each reply
     * apart by its code alone.
     */
    public static final int PICK_BACKGROUND_REQUEST_CODE = 995;
    public static final int PICK_IMAGE_REQUEST_CODE = 998;
    public static final int REQUEST_ADD_TEXT_ITEM = 1000;
    public static final int REQUEST_EDIT_IMAGE = 994;
    public static final int REQUEST_EDIT_TEXT_ITEM = 992;
    public static final int REQUEST_PHOTO_EDITOR_CODE = 999;
    public static final int STICKER_ITEM = 1;
    public Activity mActivity;
    public FirebaseAnalytics mFirebaseAnalytics;
    public String mTitle = null;
    public static final int PICK_STICKER_REQUEST_CODE = 996;
    public static final int MAX_NEEDED_PHOTOS = 20;
    public static final int PICK_MULTIPLE_IMAGE_REQUEST_CODE = 993;

    private void startPhotoEditor(Uri source, boolean isFromCapture) {
    }

    public void resultSticker(Uri uri) {
    }

    public void resultStickers(Uri[] uri) {
    }

    public void resultBackground(Uri uri) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance is created once per activity and kept for subclasses to log
        // events.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onStart() {
        // Reapplies the stored title each time the activity starts; while mTitle is null the call
        // changes nothing.
        super.onStart();
        setTitle();
    }

    @Override
    public void setTitle(int titleId) {
        this.mTitle = getString(titleId);
        setTitle(this.mTitle);
    }

    public void setTitle() {
        setTitle(this.mTitle);
    }

    public void setTitle(String title) {
        this.mTitle = title;
        // Until a title is set, the window keeps the one from the manifest.
        if (title != null) {
            super.setTitle(title);
        }
    }

    public void resultEditImage(Uri imageUri) {
    }

    public void resultFromPhotoEditor(Uri uri) {
    }

    /**
     * A file Uri for capture.jpg in DCIM on external storage; the camera result handler expects
     * the captured photo to be written there.
     */
    public Uri getImageUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM", CAPTURE_TITLE));
    }

    public void resultPickMultipleImages(Uri[] uri) {
    }

    /**
     * Told whether a permission the screen asked for was granted; subclasses act on it.
     */
    public void isPermissionGranted(boolean isGranted, String permission) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // One counter serves both copy loops; only one of them can run per call, because the
        // sticker branch returns, so it is still 0 when the second loop begins.
        int i = 0;
        // Every branch of the switch returns, so only other result codes
        // reach the photo id list below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_IMAGE_REQUEST_CODE:
                    if (intent != null && intent.getData() != null) {
                        startPhotoEditor(intent.getData(), false);
                        return;
                    }
                    return;
                case CAPTURE_IMAGE_REQUEST_CODE:
                    Uri uri = getImageUri();
                    if (uri != null) {
                        startPhotoEditor(uri, true);
                        return;
                    }
                    return;
                case REQUEST_PHOTO_EDITOR_CODE:
                    resultFromPhotoEditor(intent.getData());
                    return;
                case REQUEST_EDIT_IMAGE:
                    resultEditImage(intent.getData());
                    return;
                case PICK_BACKGROUND_REQUEST_CODE:
                    // Only the first selected path is used as the background, converted to a file
                    // Uri.
                    ArrayList<String> selectedImages = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
                    if (selectedImages != null && selectedImages.size() > 0) {
                        resultBackground(Uri.fromFile(new File(selectedImages.get(0))));
                        return;
                    }
                    return;
                case PICK_STICKER_REQUEST_CODE:
                    ArrayList<String> stickerSelectedImages = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
                    if (stickerSelectedImages != null && stickerSelectedImages.size() > 0) {
                        // Each selected path becomes a file Uri, in the same order as the list.
                        Uri[] uris = new Uri[stickerSelectedImages.size()];
                        while (i < uris.length) {
                            uris[i] = Uri.fromFile(new File(stickerSelectedImages.get(i)));
                            i++;
                        }
                        resultStickers(uris);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        ArrayList<Uri> imagesList = new ArrayList<>();
        try {
            int maxSize = Utils.maxSizeForDimension(this, 1, 1500.0f);
            // A null intent or missing extras throws here and is caught, leaving the list empty so
            // no hook is called.
            long[] ids = intent.getExtras().getLongArray("photo_id_list");
            int[] orientations = intent.getExtras().getIntArray("photo_orientation_list");
            // The orientation array is indexed alongside the ids, so both lists must have the same
            // order and length.
            for (int i2 = 0; i2 < ids.length; i2++) {
                imagesList.add(Utils.getScaledUriFromId(this, ids[i2], orientations[i2], maxSize, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagesList.size() > 0) {
            Uri[] multipleImageUri = new Uri[imagesList.size()];
            while (i < multipleImageUri.length) {
                multipleImageUri[i] = imagesList.get(i);
                i++;
            }
            resultPickMultipleImages(multipleImageUri);
        }
    }
}
