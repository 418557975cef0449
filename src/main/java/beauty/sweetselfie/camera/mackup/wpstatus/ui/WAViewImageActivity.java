/*
 * Shows a list of status files as swipeable pages, one ImageViewFragment per entry, and lets the
 * user save, share or repost the page on view. The list is one of three adapters' static lists,
 * chosen by the intent extras "SAVED" and "atype". initData reads the extras, binds the views and
 * starts the ad loads. initViews, which must run after it, builds the pager and wires the buttons.
 * The fields pos, url and imgFile follow the current page and are shared by the button handlers.
 * Leaving through back or the home item first shows a loaded interstitial, gated by
 * isActivityLeft, which the lifecycle callbacks keep current.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.PhotoFragmenetAdapter;
import beauty.sweetselfie.camera.mackup.fragments.ImageViewFragment;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppPictureAdaptor;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppSavedStatusesAdaptor;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppVideosAdaptor;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class WAViewImageActivity extends AppCompatActivity {
    /**
     * Builds a content URI for imgFile through the FileProvider whose authority is the package
     * name plus ".provider". shareVia uses the same authority. getUriForFile throws if no provider
     * with that authority covers the file.
     */
    private Uri imgFileUri() {
        return FileProvider.getUriForFile(getApplicationContext(), new StringBuilder().append(getApplicationInfo().packageName).append(".provider").toString(), this.imgFile);
    }


    /**
     * Set when the interstitial finishes loading and cleared when loading fails or the ad is
     * shown, so a non-null value means one ad is ready to show once.
     */
    public InterstitialAd mInterstitialAd;
    public ImageView exitEditMode;
    public File imgFile;
    /**
     * False after initData and onResume, true after onPause, onStop and onDestroy.
     * goBackToActivity shows the ad only while this is false.
     */
    public boolean isActivityLeft;
    /**
     * Read from the "SAVED" extra. When true, the saved-statuses list is used whatever type holds.
     */
    public boolean isSaved;
    /**
     * Read from the "atype" extra. The value "0" selects the picture list and any other value
     * selects the video list.
     */
    public String type;

    /**
     * position is the start page read from the intent; pos follows the page on view (from the start
     * page on), and the share button reads statuses at pos.
     */
    public int pos, position;
    public ArrayList<ModelStatus> statuses;
    public ImageView iv_repost;
    public ImageView iv_save;
    public ImageView iv_share;
    /**
     * Folder that saves are copied into, and where the save icon looks for an existing copy.
     * initViews sets it.
     */
    public String path = "";
    public ProgressBar progressBar;
    public String url;
    public TextView tvPercentage;
    public static int BtnClickCount=0;

    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Takes the extension from the path and maps it to a MIME type, for example "b.jpg" gives
     * "jpg" and then "image/jpeg". It returns null when the map knows no type, and shareVia then
     * falls back to any type.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout. Both ad
     * loads start before the extras are read.
     */
    private void initData() {
        isActivityLeft = false;
        LoadAds();
        this.tvPercentage = findViewById(R.id.tvPercentage);
        this.progressBar = findViewById(R.id.progressBar);
        this.iv_share = findViewById(R.id.iv_share);
        this.iv_save = findViewById(R.id.iv_save);
        this.iv_repost = findViewById(R.id.iv_repost);
        this.exitEditMode = findViewById(R.id.exitEditMode);
        // The in-layout close button takes the same path as system back, so it can also trigger
        // the interstitial.
        this.exitEditMode.setOnClickListener(v -> onBackPressed());
        this.iv_save.setVisibility(View.VISIBLE);

        LinearLayout adContainerView = findViewById(R.id.banner_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerads));
        adContainerView.addView(adView);
        loadBanner(this,adView);

        try {
            // Missing extras fall back to page 0 and not saved.
            this.position = getIntent().getIntExtra("pos", 0);
            this.isSaved = getIntent().getBooleanExtra("SAVED", false);
            this.type=getIntent().getStringExtra("atype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.statuses = new ArrayList();
        // The activity reads the chosen adapter's static list directly, so that list must already
        // be filled when the activity starts.
        this.statuses=this.isSaved ? WhatsAppSavedStatusesAdaptor.arrayList :type.equals("0")?WhatsAppPictureAdaptor.arrayList: WhatsAppVideosAdaptor.arrayList;
    }


    /**
     * Passes each status's full path to its fragment under "url". With an empty list only a toast
     * is shown, and none of the buttons get listeners.
     */
    private void initViews() {
        ViewPager vp = findViewById(R.id.viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (this.statuses.size() != 0) {
            for (int i = 0; i < this.statuses.size(); i++) {
                Fragment imageViewFragment = new ImageViewFragment();
                fragments.add(imageViewFragment);
                Bundle bundle = new Bundle();
                bundle.putString("url", this.statuses.get(i).getFull_path());
                imageViewFragment.setArguments(bundle);
            }
            vp.setAdapter(new PhotoFragmenetAdapter(getSupportFragmentManager(), fragments));
            // position must be inside the list's range, or the get on the next lines throws.
            vp.setCurrentItem(this.position);
            this.pos = this.position;
            this.url = this.statuses.get(this.position).getFull_path();
            File folder = new File(this.statuses.get(0).getFull_path());
            this.path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
            File shownFile = new File(this.url);
            // Picks the black icon when the save folder has no file with the shown file's name.
            // For example, ".../abc.jpg" is checked as path/abc.jpg.
            if (!new File(this.path, shownFile.getName()).exists()) {
                this.iv_save.setImageResource(R.drawable.ic_save_black);
            } else {
                this.iv_save.setImageResource(R.drawable.ic_save);
            }
            // Share and repost both send imgFile, so it starts on the first page shown.
            this.imgFile = new File(this.statuses.get(this.position).getFull_path());
            // Keeps pos, imgFile and url in step with the selected page and refreshes the save
            // icon the same way as for the first page.
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int i, float v, int i1) {
                }

                public void onPageScrollStateChanged(int i) {
                }

                public void onPageSelected(int position) {
                    WAViewImageActivity.this.pos = position;
                    WAViewImageActivity.this.imgFile = new File(WAViewImageActivity.this.statuses.get(WAViewImageActivity.this.pos).getFull_path());
                    File folder = new File(WAViewImageActivity.this.statuses.get(position).getFull_path());
                    WAViewImageActivity.this.url = WAViewImageActivity.this.statuses.get(WAViewImageActivity.this.pos).getFull_path();
                    File shownFile = new File(WAViewImageActivity.this.url);
                    if (!new File(WAViewImageActivity.this.path, shownFile.getName()).exists()) {
                        WAViewImageActivity.this.iv_save.setImageResource(R.drawable.ic_save_black);
                    } else {
                        WAViewImageActivity.this.iv_save.setImageResource(R.drawable.ic_save);
                    }
                }
            });
            this.iv_save.setOnClickListener(view -> {
                // copyFileOrDirectory stores the file under its own name inside path, which
                // matches the name the icon check looks for.
                WAViewImageActivity.this.copyFileOrDirectory(WAViewImageActivity.this.url, WAViewImageActivity.this.path);
            });
            this.iv_share.setOnClickListener(view ->
            {
                // The MIME type comes from statuses at pos. onPageSelected keeps this the same
                // file as imgFile, which is the file shareVia streams.
                WAViewImageActivity.this.shareVia(WAViewImageActivity.getMimeType(statuses.get(pos).getFull_path()));
            });
            this.iv_repost.setOnClickListener(view -> {
                // Sends imgFile straight to the single package named by the AppConstants constant,
                // with no chooser.
                WAViewImageActivity.this.sharePhoto(AppConstants.WHATSAPP);

            });
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
    }

    /**
     * The size is set before loadAd, because an ad view needs a size before it can load.
     */
    public static void loadBanner(Activity activity, final AdView adView) {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get the adaptive ad size.
        AdSize adSize = getAdSize(activity);
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Loads asynchronously and stores the result in mInterstitialAd through the callbacks. LoadAds
     * is called only from initData, so each activity creation gets one load. Clearing the field on
     * show means the same ad cannot be shown twice.
     */
    public void LoadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.interads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                    }
                });
            }
        });
    }

    /**
     * Creates missing parent folders, then overwrites the destination with the whole source from
     * position 0. The toast and icon change happen only if the transfer throws nothing. Both
     * channels are closed by try-with-resources. A saved status is its own destination: left as is.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // Canonical paths resolve links and relative parts, so the same file is detected under
        // different path strings. Opening a FileOutputStream on the source itself would truncate
        // it before the copy started.
        if (sourceFile.getCanonicalFile().equals(destFile.getCanonicalFile())) {
            Toast.makeText(this, "Status Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        try (FileChannel source = new FileInputStream(sourceFile).getChannel(); FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            // Writes from position 0 up to source.size() bytes, read from the source's current
            // position, which is 0 for a newly opened stream.
            destination.transferFrom(source, 0, source.size());
            Toast.makeText(this, "Status Saved", Toast.LENGTH_SHORT).show();
            this.iv_save.setImageResource(R.drawable.ic_save);
        }
    }

    /**
     * A directory is recreated as dstDir/name and its entries are copied recursively. A failed
     * save is told to the user.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            // For a single file, "x.mp4" copied into dstDir becomes dstDir/x.mp4. Any exception,
            // including an IOException from copyFile, ends up in the catch below.
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                String[] files = src.list();
                for (String file : files) {
                    copyFileOrDirectory(new File(src, file).getPath(), dst.getPath());
                }
                return;
            }
            copyFile(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.something), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super.onBackPressed runs whether or not an ad was shown and whether or not show threw, so
     * leaving never depends on the ad.
     */
    public void goBackToActivity() {
        try {
            if (mInterstitialAd != null && !isActivityLeft) {
                mInterstitialAd.show(WAViewImageActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }


    /**
     * Routes system back through the ad path. goBackToActivity calls super.onBackPressed, not this
     * override, so there is no recursion.
     */
    public void onBackPressed() {
        goBackToActivity();
    }

    /**
     * The order matters: the layout must be set before initData finds its views, and initViews
     * needs the statuses, position and views that initData sets up.
     */
    @TargetApi(16)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_pager);
        initData();
        initViews();
    }

    public void onDestroy() {
        super.onDestroy();
        // Marking the activity as left keeps goBackToActivity from showing the ad after
        // destruction.
        this.isActivityLeft = true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here. Every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        goBackToActivity();
        return true;
    }

    public void onPause() {
        super.onPause();
        // Pausing, for example when the interstitial or a share target covers the screen, blocks
        // further ad shows until onResume.
        this.isActivityLeft = true;
    }

    public void onResume() {
        super.onResume();
        this.isActivityLeft = false;
    }

    public void onStop() {
        this.isActivityLeft = true;
        super.onStop();
    }

    /**
     * If the target package is not installed, startActivity throws and the catch shows the "can't
     * find" message. The read-permission flag lets the receiving app open the content URI.
     */
    public void sharePhoto(String packageName) {
        try {
            Uri uri = imgFileUri();
            if (uri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type is resolved by the content resolver from the provider URI rather
                // than from the path.
                shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Personalise more creative photos with this app \nhttps://play.google.com/store/apps/details?id="+getPackageName());
                shareIntent.setPackage(packageName);
                startActivity(shareIntent);
                return;
            }
            Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Offers a chooser for the current imgFile with the given type (any type when unknown).
     */
    public void shareVia(String type) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(type != null ? type : "*/*");
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.imgFile);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,"Get more status with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id="+getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser lets the user pick any app that accepts ACTION_SEND for this type.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
