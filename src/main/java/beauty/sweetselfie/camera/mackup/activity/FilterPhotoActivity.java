/*
 * Runs the filter screen: it loads one photo, shows filter previews for it, and saves the filtered
 * result. The photo comes from a file-path extra, from gallery id arrays, or from an activity
 * result. Before display it is downscaled and rotated by its EXIF orientation, then sized into
 * wrapPhotoView by updateLayout. createFilterBitmap builds preview thumbnails for the horizontal
 * filter list, and picking one applies it through Photoeditor. Saving is a chain: saveDialog, then
 * saveFilterAsBitmap, then createBitmapAsFile, then SaveAndShareActivity. showLoader shows the
 * loading overlay and blocks touches while each background step runs, and native and interstitial
 * ads load in the background from startup.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.freestyle.BaseActivity;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterlistener;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterutils;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterviewadapter;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor.Onphotoeditorlistener;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor.Photoeditor;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor.Photoeditorview;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor.Viewtype;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.tools.ToolType;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.FileUtils;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.SharePreferenceUtil;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.SystemUtil;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.util.UritoUrl;
import beauty.sweetselfie.camera.mackup.util.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import photo.helper.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The inner AsyncTask classes are non-static and keep a reference to this activity; the annotation
 * silences lint's warning about that.
 */
@SuppressLint({"StaticFieldLeak"})
public class FilterPhotoActivity extends BaseActivity implements View.OnClickListener, Filterlistener {

    // Built in init() around mPhotoEditorView; every filter change goes through it.
    public Photoeditor mPhotoEditor;
    // Controls the back button: NONE opens the discard dialog, null makes back do nothing, and any
    // other tool falls through to the default back behaviour.
    public ToolType currentMode = ToolType.NONE;
    public Photoeditorview mPhotoEditorView;
    public ImageView compareFilter;
    public RecyclerView mRvFilters;
    public ConstraintLayout filterLayout;
    // Preview bitmaps for the filter list. createFilterBitmap clears and refills it on a
    // background thread, then hands it to the adapter on the main thread.
    public ArrayList lstBitmapWithFilter = new ArrayList();
    // Visible from initview until one of the load paths calls showLoader(false) or hides it
    // directly.
    public RelativeLayout loadingView;
    // Progress 0 to 100 is mapped to a filter intensity of 0 to 1 by its change listener.
    public SeekBar filterIntensity;
    public RelativeLayout wrapPhotoView;
    public List<String> lstPaths;

    // Null until a load succeeds, and set back to null when the ad is shown or fails to load, so
    // each loaded ad is shown at most once.
    public InterstitialAd mInterstitialAd;
    public ConstraintLayout saveControl;

    // Stored by the native ad callback; saveDialog builds its own ad view from it when adloaded is
    // true.
    public NativeAd nativeAd;
    // Kept as a field so the save dialog's buttons can dismiss it.
    public AlertDialog dialog;

    // Shows the original image while pressed
    public View.OnTouchListener onCompareTouchListener = (view, motionEvent) -> {
        int action = motionEvent.getAction();
        // ACTION_DOWN hides the filter view and ACTION_UP or ACTION_CANCEL restores it. Every other
        // action returns true so this view keeps receiving the gesture until it ends.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            mPhotoEditorView.getFilterView().setAlpha(1f);
            return false;
        }
        mPhotoEditorView.getFilterView().setAlpha(0f);
        return true;
    };

    // Lets the CGE library load image resources by name from this app's assets. A missing or
    // unreadable asset returns null instead of throwing. The bitmap handed back in loadImageOK is
    // recycled there.
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try {
                // try-with-resources closes the asset stream even when decoding fails.
                try (InputStream in = getAssets().open(name)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    // If a bitmap is still held here, init recycles it and clears the field before loading a new
    // image.
    public Bitmap srcBitmap;
    public boolean IsFree;
    // Set true by either native ad callback; saveDialog only embeds an ad when it is true.
    public boolean adloaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_filter);

        // Must run before init(), because init uses the views that initview looks up, such as
        // mRvFilters, filterLayout and loadingView.
        initview();

        try {
            // Registered after the views exist. A failure is only printed, so the screen still
            // opens.
            CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below Android O the soft keyboard is told not to resize or pan the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }



        // init() starts loading the image. loadnative() then requests the native ad independently.
        init();
        loadnative();
    }

    // init variables
    private void init() {

        // Horizontal strip of filter previews; setHasFixedSize lets RecyclerView skip re-measuring
        // itself when the adapter contents change.
        mRvFilters.setLayoutManager(new LinearLayoutManager(FilterPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRvFilters.setHasFixedSize(true);

        // Ties the editor to mPhotoEditorView with pinch text scaling on; mPhotoEditor must exist
        // before any filter is selected.
        mPhotoEditor = new Photoeditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();

        // All callbacks are empty, so view add, remove and change events are ignored on this
        // screen.
        mPhotoEditor.setOnPhotoEditorListener(new Onphotoeditorlistener() {

            @Override
            public void onStartViewChangeListener(Viewtype viewType) {

            }

            @Override
            public void onAddViewListener(Viewtype viewType, int numberOfAddedViews) {

            }

            @Override
            public void onRemoveViewListener(int numberOfAddedViews) {

            }

            @Override
            public void onRemoveViewListener(Viewtype viewType, int numberOfAddedViews) {

            }

            @Override
            public void onStopViewChangeListener(Viewtype viewType) {

            }
        });

        // update UI
        toggleDrawBottomToolbar(false);

        // slideDown has an empty body in this class, so the visible effect is filterLayout fading
        // in when the alpha is reset to 1 after 1000 ms.
        filterLayout.setAlpha(0f);
        findViewById(R.id.activitylayout).post(() -> slideDown(filterLayout));

        // The no-argument Handler uses the current thread's looper, which is the main thread here,
        // so the alpha change runs on the UI thread.
        new Handler().postDelayed(() -> filterLayout.setAlpha(1f), 1000);


        // Resets the stored keyboard height to 0 each time the screen opens.
        SharePreferenceUtil.setHeightOfKeyboard(getApplicationContext(), 0);

        // Users who have purchased get a 5 dp top margin on the photo wrapper.
        if (SharePreferenceUtil.isPurchased(getApplicationContext())) {
            ((ConstraintLayout.LayoutParams) wrapPhotoView.getLayoutParams()).topMargin = SystemUtil.dpToPx(getApplicationContext(), 5);
        }

        // Without extras no image is loaded on this path.
        if (getIntent().getExtras() != null) {
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
                srcBitmap = null;
            }
            // A path from the camera is opened as a file; otherwise the gallery's photo ids.
            if (getIntent().hasExtra(AppConstants.KEY_SELECTED_PHOTOS)) {
                // The string extra is read as a file path. The return skips the id-based branch,
                // and createBitmapFromUri starts createFilterBitmap itself when it finishes.
                new createBitmapFromUri().execute(getIntent().getStringExtra(AppConstants.KEY_SELECTED_PHOTOS));
                return;
            }
            try {
                // px_photo is the target size passed to getScaledBitmapFromId below.
                int px_photo = Utils.maxSizeForDimension(this, 1, (float) 1500);

                // Only the first element of each array is used. A missing array throws here, which
                // the generic catch turns into a hidden loader and a toast.
                long[] photo_id_list = getIntent().getExtras().getLongArray("photo_id_list");
                int[] photo_orientation_list = getIntent().getExtras().getIntArray("photo_orientation_list");

                Bitmap bitmap = Utils.getScaledBitmapFromId(this, photo_id_list[0], photo_orientation_list[0], px_photo, false);

                mPhotoEditorView.setImageSource(bitmap);
                // Schedules the view sizing after 300 ms; updateLayout also hides the loader when
                // it runs.
                updateLayout();

                new createFilterBitmap().execute();

            } catch (OutOfMemoryError e) {
                // Both catch branches hide the overlay directly, so the user is not left behind a
                // permanent loading view.
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, "This Image is Too Large, Choose Another Image", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_SHORT).show();
            }
        }
        return;
    }


    // init views
    private void initview() {
        mPhotoEditorView = findViewById(R.id.photoEditorView);
        wrapPhotoView = findViewById(R.id.wrapPhotoView);
        mRvFilters = findViewById(R.id.rvFilterView);
        filterLayout = findViewById(R.id.filterLayout);
        filterIntensity = findViewById(R.id.filterIntensity);
        loadingView = this.findViewById(R.id.loadingView);
        // Shown at once so the screen looks busy while the image decodes.
        loadingView.setVisibility(View.VISIBLE);
        Button btnSave = findViewById(R.id.exitSave);
        saveControl = findViewById(R.id.saveControl);

        // Requested as soon as the views are bound so an ad has time to load before the user
        // saves.
        loadInterstitial();
        btnSave.setOnClickListener(v -> {
            // Locks the editor view, then opens the save dialog.
            mPhotoEditorView.setLocked(true);
            saveDialog();
        });

        this.compareFilter = findViewById(R.id.compareFilter);
        // The compare button stays hidden until createFilterBitmap has finished building the
        // previews.
        this.compareFilter.setOnTouchListener(onCompareTouchListener);
        compareFilter.setVisibility(View.GONE);
        
        // The back arrow goes through onBackPressed, so the discard dialog and currentMode rules
        // apply to it as well.
        findViewById(R.id.exitEditMode).setOnClickListener(view -> onBackPressed());

        // filter intensity
        filterIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 70 sets intensity 0.7 and progress 0 sets 0.
                FilterPhotoActivity.this.mPhotoEditorView.setFilterIntensity(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

    }

    private void loadnative() {

        // Loads one native ad. On success the ad is stored and adloaded is set; on failure
        // adloaded stays false and the save dialog shows no ad.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeads));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_container_big, null);
                        populateNativeAdView(nativeAd, adView);
                        adloaded = true;
                        FilterPhotoActivity.this.nativeAd = nativeAd;
                    }

                });


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adloaded = true;
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Registers the headline, call-to-action, icon and media views with the ad view, then fills
    // them from the ad. The headline is always set, and optional assets are hidden when the ad has
    // none.
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space in the layout, while a missing icon below uses
            // GONE and gives up its space.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered, so the ad view is bound with its views
        // already in place.
        adView.setNativeAd(nativeAd);
    }

    private void saveDialog() {
        // Builds the save dialog from a custom layout and embeds the native ad when one has
        // loaded. Any exception while adding the ad is swallowed, so the dialog still opens
        // without it.
        final View customLayout = getLayoutInflater().inflate(R.layout.savedialog, null);

        Button save = customLayout.findViewById(R.id.saveBtn);
        Button exitbtn = customLayout.findViewById(R.id.exitbtnnn);
        LinearLayout adcontainer = customLayout.findViewById(R.id.native_ad_container);
        try {
            if (adloaded) {
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_container_big, null);
                populateNativeAdView(nativeAd, adView);
                // Clears whatever the container held before the new ad view is added.
                adcontainer.removeAllViews();
                adcontainer.addView(adView);
            }
        }catch (Exception e){

        }
        // initialize alert dialog.
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        alertdialogbuilder.setView(customLayout);
        // Not cancelable, so only the save or exit button closes it.
        alertdialogbuilder.setCancelable(false);


        dialog = alertdialogbuilder.create();

        // A transparent window background lets the custom layout's own shape show; getWindow() is
        // non-null once create() has run.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.show();

        // Apply Button functionality.
        save.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Saving runs as a chain: render the filter view, then write the file, then open the
            // share screen.
            new saveFilterAsBitmap().execute();
            return;
        });

        // Cancel Button functionality.
        exitbtn.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;

        });


    }

    private void showDiscardDialog() {
        // Confirming discard sets currentMode to null before finish(), so any back press that
        // arrives while the activity closes is ignored by onBackPressed.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_discard_title)
                .setPositiveButton(R.string.discard, (dialogInterface, which) -> {
                    currentMode = null;
                    finish();
                })
                .setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss())
                .create()
                .show();
    }


    // Empty in this class; calling it has no effect.
    private void toggleDrawBottomToolbar(boolean isDraw) {
    }

    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {

        // A denied permission does nothing. Only a grant starts the save of the filtered photo.
        if (isGranted) {
            new saveFilterAsBitmap().execute();
        }
    }

    // Loads the interstitial that createBitmapAsFile shows after a successful save.
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.editodoneinterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callback is attached straight after loading, before the ad can be
                        // shown.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.

                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so createBitmapAsFile skips showing
                        // an ad.
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    Bitmap bitmap;
                    try (InputStream is = this.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    float picWidth = (float) bitmap.getWidth();
                    float fw = picWidth / (float) 1280;
                    float picHeight = (float) bitmap.getHeight();
                    float maxSide = 1280;
                    // The larger side ends up at most 1280. For example, 4000 x 3000 gives scales
                    // 3.125 and 2.34, so 3.125 is used and the result is 1280 x 960. An 800 x 600
                    // image gives 0.625 and is left as it is.
                    float picScale = Math.max(fw, picHeight / maxSide);
                    if (picScale > 1) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (picWidth / picScale), (int) (picHeight / picScale), false);
                    }

                    ExifInterface reader;
                    // The stream is opened again because decodeStream has already consumed the
                    // first one.
                    try (InputStream is = this.getContentResolver().openInputStream(uri)) {
                        reader = new ExifInterface(is);
                    }
                    int orientation = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    Bitmap temp = SystemUtil.rotateBitmap(bitmap, orientation);

                    // rotateBitmap may hand back the same object when no rotation is needed; the
                    // old bitmap is only recycled when a new one was made.
                    if (temp != bitmap) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    bitmap = temp;

                    this.mPhotoEditorView.setImageSource(bitmap);
                    updateLayout();


                } catch (Exception e) {
                    e.printStackTrace();
                    ImageHelper.showMessage(this, "Error: Can not open image");
                }
            } else {
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The shared cached bitmap in ImageHelper is released on every back press, before the mode
        // check.
        if (ImageHelper.cachedBitmap != null && !ImageHelper.cachedBitmap.isRecycled()) {
            ImageHelper.cachedBitmap.recycle();
            ImageHelper.cachedBitmap = null;
        }

        // A null mode means discard was already confirmed, so the press is ignored.
        if (currentMode == null) {
            return;
        }

        try {
            if (currentMode == ToolType.NONE) {
                showDiscardDialog();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closing or saving the filter panel hides the compare button, shows the save controls and
        // returns to NONE, which makes back open the discard dialog.
        if (id == R.id.imgCloseFilter || id == R.id.imgSaveFilter) {
            this.compareFilter.setVisibility(View.GONE);
            slideDownSaveView();
            this.currentMode = ToolType.NONE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param filterName this string return filter name to apply using CGE
     * @function call when user item on item of @RecyclerView which will return
     * filter string available in library.
     */
    @Override
    public void onFilterSelected(String filterName) {
        // setProgress(100) only calls onProgressChanged if the progress actually changes. The
        // OVERLAY case then sets intensity 0.7 on the filter view directly, without moving the
        // seekbar.
        mPhotoEditor.setFilterEffect(filterName);
        filterIntensity.setProgress(100);
        if (currentMode == ToolType.OVERLAY) {
            mPhotoEditorView.getFilterView().setFilterIntensity(0.7f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onToolSelected(ToolType toolType) {
        // Also clears any sticker the editor view is handling.
        currentMode = toolType;
        mPhotoEditorView.setHandlingSticker(null);
    }

    // FLAG_NOT_TOUCHABLE blocks touches for the whole window. Each showLoader(true) must later be
    // followed by showLoader(false), or the screen stays untouchable.
    public void showLoader(final boolean isShow) {
        if (isShow) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    // slideDown and slideUp have empty bodies, and both save-view methods below only make
    // saveControl visible.
    public void slideDown(View view) {

    }

    public void slideDownSaveView() {
        saveControl.setVisibility(View.VISIBLE);
    }

    public void slideUp(View view) {
    }

    public void slideUpSaveView() {
        saveControl.setVisibility(View.VISIBLE);
    }

    // Writes the editor's current bitmap to storage in the background and asks the media scanner
    // to index it. It returns the absolute path, or null on failure. On the main thread it then
    // shows an error toast or opens the share screen.
    public class createBitmapAsFile extends AsyncTask<Void, String, String> {


        @Override
        public String doInBackground(Void... voids) {
            final String savedPath = FileUtils.saveImage(FilterPhotoActivity.this,
                    FilterPhotoActivity.this.mPhotoEditorView.getCurrentBitmap());
            // An empty path means the save failed.
            if (savedPath.isEmpty()) {
                return null;
            }
            final File imageFile = new File(savedPath);
            try {
                // The scan runs asynchronously with empty callbacks; the path is returned without
                // waiting for it to finish.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                return imageFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            showLoader(false);
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
            } else {
                try {
                    Intent intent = new Intent(FilterPhotoActivity.this, SaveAndShareActivity.class);
                    // SaveAndShareActivity receives the saved file under the "path" extra.
                    intent.putExtra("path", path);
                    startActivity(intent);

                    // The interstitial is shown after the share screen starts, and only if one has
                    // loaded and not yet been shown.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(FilterPhotoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onPreExecute() {
            showLoader(true);
        }

    }

    @SuppressLint({"StaticFieldLeak"})
    public class createBitmapFromUri extends AsyncTask<String, Bitmap, Bitmap> {


        @Override
        public Bitmap doInBackground(String... strings) {
            Uri uri = Uri.fromFile(new File(strings[0]));
            Bitmap bitmap = null;
            try {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null for data it cannot decode; getWidth then throws, and
                // the catch below tries the fallback decoder.
                float picWidth = (float) bitmap.getWidth();
                float fw = picWidth / (float) 1280;
                float picHeight = (float) bitmap.getHeight();
                float picScale = Math.max(fw, picHeight / (float) 1280);
                if (picScale > 1) {
                    // For example, a 2560 x 1920 file gives picScale 2 and becomes 1280 x 960.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (picWidth / picScale), (int) (picHeight / picScale), false);
                }

                ExifInterface reader;
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    reader = new ExifInterface(in);
                }
                int orientation = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                Bitmap temp = SystemUtil.rotateBitmap(bitmap, orientation);

                if (temp != bitmap) {
                    bitmap.recycle();
                }
                bitmap = temp;

                return bitmap;

            } catch (Exception e) {
                try {

                    Bitmap bImage;
                    if (uri != null) {
                        bImage = AppConstants.decodeBitmapFromURI(FilterPhotoActivity.this, uri, 1200, 1500);
                        UritoUrl.get(FilterPhotoActivity.this, uri);
                    } else
                        bImage = AppConstants.decodeBitmapFromFile(FilterPhotoActivity.this, String.valueOf(uri), 1200, 1500);

                    bitmap = bImage;

                } catch (Exception e2) {
                    e2.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            }

        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Shows the decoded image, schedules the layout fit, reveals the save controls, then
            // starts building the previews.
            FilterPhotoActivity.this.mPhotoEditorView.setImageSource(bitmap);
            updateLayout();
            slideUpSaveView();
            new createFilterBitmap().execute();
        }

        @Override
        public void onPreExecute() {
            showLoader(true);
        }
    }

    public class createFilterBitmap extends AsyncTask<Void, Void, Void> {


        @Override
        public Void doInBackground(Void... voids) {
            if (FilterPhotoActivity.this.mPhotoEditorView.getCurrentBitmap() != null) {
                lstBitmapWithFilter.clear();

                // filter previews are built from a thumbnail of the current image
                lstBitmapWithFilter.addAll(Filterutils.getLstBitmapWithFilter(ThumbnailUtils.extractThumbnail(FilterPhotoActivity.this.mPhotoEditorView.getCurrentBitmap(),
                        100,
                        100)));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // set adapter with the list of filters to show
            mRvFilters.setAdapter(new Filterviewadapter(lstBitmapWithFilter,
                    FilterPhotoActivity.this,
                    getApplicationContext(),
                    Arrays.asList(Filterutils.EFFECT_CONFIGS)));

            slideUp(filterLayout);
            compareFilter.setVisibility(View.VISIBLE);
            // Each new set of previews starts at full intensity.
            filterIntensity.setProgress(100);

            showLoader(false);
        }

        @Override
        public void onPreExecute() {
            showLoader(true);
        }

    }

    // Waits 300 ms so wrapPhotoView has a height and the filter view has a render viewport. It
    // then sizes mPhotoEditorView to fit inside the wrapper at the viewport's aspect ratio,
    // centred either way.
    public void updateLayout() {
        mPhotoEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    int windowHeight = wrapPhotoView.getHeight();
                    float cropWidth = mPhotoEditorView.getFilterView().getRenderViewport().width;
                    float cropHeight = mPhotoEditorView.getFilterView().getRenderViewport().height;
                    // This scales the screen width by the viewport's h/w ratio. For example, width
                    // 1080 with a 1000 x 1500 viewport gives 1620. If wrapPhotoView is only 1500 tall,
                    // the else branch uses width 1500*1000/1500 = 1000 at full height.
                    int adjustedHeight = (int) (size.x * cropHeight / cropWidth);
                    RelativeLayout.LayoutParams params;
                    // The photo fits at full width; otherwise it is limited by the wrapper's
                    // height and the width is reduced to match.
                    if (adjustedHeight <= windowHeight) {
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPhotoEditorView.setLayoutParams(params);
                    } else {
                        int adjustedWidth = (int) (windowHeight * cropWidth / cropHeight);
                        params = new RelativeLayout.LayoutParams(adjustedWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPhotoEditorView.setLayoutParams(params);
                    }


                    mPhotoEditorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loader is hidden even when sizing throws, so the screen never stays blocked
                // from this step.
                FilterPhotoActivity.this.showLoader(false);
            }
        }, 300);
    }

    public class saveFilterAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoader(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {

            // A one-element array lets the lambda store the result while the local reference stays
            // effectively final.
            Bitmap[] bitmap = new Bitmap[1];

            bitmap[0] = null;
            mPhotoEditorView.saveFilterViewAsBitmap(result -> bitmap[0] = result);

            // wait until the filter view has delivered the bitmap
            while (bitmap[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is printed and polling carries on.
                    e.printStackTrace();
                }

            }

            return bitmap[0];

        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The filtered render becomes the new source before saving, because createBitmapAsFile
            // reads getCurrentBitmap() rather than the filter view.
            mPhotoEditorView.setImageSource(bitmap);
            mPhotoEditorView.setFilterEffect("");
            showLoader(false);
            // createBitmapAsFile shows the loader again in its onPreExecute, so the overlay is
            // back up while the file is written.
            new createBitmapAsFile().execute();



        }
    }


}
