/*
 * Shows a photo that was just saved, whose path arrives in the "path" extra, with a
 * medium-rectangle banner ad, and offers preview, going home and sharing. onCreate starts loading
 * an interstitial ad before init wires the views, loads the file with Glide and adds the banner.
 * Leaving by back shows the interstitial if one has loaded, then finishes. Every click goes
 * through onClick: preview and home start other activities, the three named share buttons each
 * pick a package and fall through to sharePhoto, and "more" opens a chooser. A static counter
 * opens a rating dialog on every third resume.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.view.Rateingdialog;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import beauty.sweetselfie.camera.mackup.freestyle.BaseActivity;

import com.bumptech.glide.Glide;

import java.io.File;

public class SaveAndShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it counts resumes across all instances for the life of the process; onResume sets
     * it back to 0 when it reaches 3.
     */
    public static int count = 0;
    public ImageView exitEditMode;
    public ImageView exitHome;
    public File imgFile;
    public ImageView imageViewSaved;
    public ImageView iv_eye;
    /**
     * Null until the load callback delivers an ad, and set back to null once it is shown or fails
     * to load, so each loaded ad is shown at most once.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Path of the saved image from the "path" extra; it stays null when the extra is missing, and
     * that hides iv_eye.
     */
    public String path;
    public TextView tv_fb;
    public TextView tv_insta;
    public TextView tv_more;
    public TextView tv_whatsapp;
    public Intent intent;

    private void init() {
        this.exitEditMode = findViewById(R.id.exitEditMode);
        this.exitHome = findViewById(R.id.exitHome);
        this.imageViewSaved = findViewById(R.id.imageViewSaved);
        this.imageViewSaved.setOnClickListener(this);
        this.iv_eye = findViewById(R.id.iv_eye);
        this.tv_insta = findViewById(R.id.tv_insta);
        this.tv_whatsapp = findViewById(R.id.tv_whatsapp);
        this.tv_fb = findViewById(R.id.tv_fb);
        this.tv_more = findViewById(R.id.tv_more);
        this.exitEditMode.setOnClickListener(this);
        this.exitHome.setOnClickListener(this);
        this.iv_eye.setOnClickListener(this);
        this.tv_insta.setOnClickListener(this);
        this.tv_fb.setOnClickListener(this);
        this.tv_whatsapp.setOnClickListener(this);
        this.tv_more.setOnClickListener(this);
        try {
            // A null extras bundle or a null path makes this throw NullPointerException, since new
            // File(null) throws; the catch then leaves path and imgFile null.
            this.path = getIntent().getExtras().getString("path");
            this.imgFile = new File(this.path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the saved file as the image source to load
        Glide.with(getApplicationContext()).load(this.imgFile).placeholder(R.drawable.piclist_icon_default)
                .error(R.drawable.piclist_icon_default).into(this.imageViewSaved);
        // The eye button shows only when a non-empty path arrived.
        this.iv_eye.setVisibility(!TextUtils.isEmpty(this.path) ? View.VISIBLE : View.GONE);
        try {
            LinearLayout linearLayout = findViewById(R.id.nativeAdContainer);
            // The banner is built in code with its unit id from R.string.smart_banner_id, starts
            // loading, and is then added to nativeAdContainer at full width.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(getResources().getString(R.string.smart_banner_id));
            adView.loadAd(new AdRequest.Builder().build());
            // Only a missing resource is caught here.
            linearLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same provider authority as elsewhere: the package name plus ".provider"; imgFile must sit
     * under a path that provider declares.
     */
    private Uri imgFileUri() {
        return FileProvider.getUriForFile(getApplicationContext(), getApplicationInfo().packageName + ".provider", this.imgFile);
    }

    /**
     * Does nothing until the load callback has stored an ad.
     */
    private void showInterstitial() {
        try {
            if (this.mInterstitialAd != null) {
                this.mInterstitialAd.show(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The load is asynchronous, so mInterstitialAd is only filled in later by onAdLoaded.
     */
    public void loadadsAdmob() {
        InterstitialAd.load(this, getResources()
                .getString(R.string.interads), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference when the ad shows keeps a later back press from
                        // showing the same ad again.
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

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no ad loaded, back simply finishes the activity.
                mInterstitialAd = null;
            }
        });
    }



    @Override
    public void onBackPressed() {

        // finish runs right after show, so once the ad is gone the user is not returned to this
        // screen.
        showInterstitial();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only tv_fb, tv_insta and tv_whatsapp reach sharePhoto below, and each sets its own
        // package first; every other case returns earlier.
        String packageName="";
        switch (v.getId()) {
            case R.id.exitEditMode:
                // Reuses the back path, so this button also shows a loaded interstitial before
                // finishing.
                onBackPressed();
                return;
            case R.id.exitHome:
                this.intent=new Intent(this, HomeScreenActivity.class);
                // A new task in place of this one: home shows alone, the editor screens are gone.
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(this.intent);
                return;
            case R.id.imageViewSaved:
            // Tapping the image or the eye opens ImageViewerActivity with the same path under
            // "image".
            case R.id.iv_eye:
                Intent previewIntent = new Intent(this, ImageViewerActivity.class);
                previewIntent.putExtra("image", this.path);
                startActivity(previewIntent);
                return;
            case R.id.tv_fb:
                packageName= AppConstants.FACE;
                break;
            case R.id.tv_insta:
                packageName = AppConstants.INSTA;
                break;
            case R.id.tv_more:

                // Builds the same send intent as sharePhoto but without a target package and
                // inside a chooser, so any app that accepts the type can receive it; a failure
                // here is only logged.
                try {
                    Uri uri = imgFileUri();
                    if (uri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The flag grants the chosen app read access to the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Personalise more creative photos with this app \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                        return;
                    }
                    Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.tv_whatsapp:
                packageName = AppConstants.WHATSAPP;
                break;
            default:
                return;
        }
        // The package comes from AppConstants for the button that was clicked.
        sharePhoto(packageName);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_and_share);
        // The interstitial load starts before init, so it has the whole visit to finish before the
        // user presses back.
        loadadsAdmob();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, the first open makes it 1, coming back from the preview makes it 2, and the
        // next resume makes it 3, which resets it and opens the dialog.
        count++;
        if (count == 3) {
            count = 0;
            new Rateingdialog(this, false).show();
        }
    }

    /**
     * packageName is the app the photo is sent to. If that app is missing,
     * startActivity throws and the catch shows the install toast; a null URI shows the failure
     * toast.
     */
    public void sharePhoto(String packageName) {
        try {
            Uri uri = imgFileUri();
            if (uri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The type comes from the content resolver for the provider URI, and the provider
                // works it out from the file's extension.
                shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Personalise more creative photos with this app \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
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


}
