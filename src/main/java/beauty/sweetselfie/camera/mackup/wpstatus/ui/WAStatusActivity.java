/*
 * Swaps one of three fresh tab fragments into R.id.frame_container and marks the matching bottom
 * tab as selected. On start it asks for media or storage read permission and reloads the visible
 * list once the user answers. It also keeps one interstitial ad loaded and shows it when the
 * counter passed to update matches AppConstants.count.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.Observer;
import beauty.sweetselfie.camera.mackup.wpstatus.fragments.StatusListFragment;
import beauty.sweetselfie.camera.mackup.wpstatus.fragments.WhatsAppPictures;
import beauty.sweetselfie.camera.mackup.wpstatus.fragments.WhatsAppSaveStatuses;
import beauty.sweetselfie.camera.mackup.wpstatus.fragments.WhatsAppVideos;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The WhatsApp status saver: tabs for the pictures and videos WhatsApp keeps and for the saved
 * ones, picked in a bottom bar that slides away while a list scrolls down (BottomNavigationBehavior1).
 * The saved list notifies it of each share or delete with the running counter.
 */
public class WAStatusActivity extends AppCompatActivity implements Observer {
    /**
     * Null until an ad loads, after a failed load, and right after an ad is shown.
     */
    public InterstitialAd mInterstitialAd;
    /** The share/delete counter last sent by the saved list ("" until then). */
    public String counter = "";
    private TextView[] tabs;

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity starts. The list loaded in onResume may have run before the user answered, so the
     * visible tab is listed again, whatever the answer.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                // The isResumed check skips a tab whose view is not up yet; its own onResume lists
                // the folder later anyway.
                if (shown instanceof StatusListFragment && shown.isResumed()) {
                    ((StatusListFragment) shown).load();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_status);
        // The order pictures, videos, saved matches the indices 0, 1 and 2 that showTab uses.
        this.tabs = new TextView[]{findViewById(R.id.tab_pictures), findViewById(R.id.tab_videos), findViewById(R.id.tab_saved)};
        for (int i = 0; i < this.tabs.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int index = i;
            this.tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
        loadAd();
        // API 33 and later split storage reading into per-media permissions; older versions use
        // the storage permissions.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the first permission of the pair decides whether both are requested.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            this.permissionLauncher.launch(permissions);
        }
    }

    /** Shows tab 0 (pictures), 1 (videos) or 2 (saved). */
    public void showTab(int index) {
        // Any index other than 0 or 1 gives the saved tab. A new fragment is made on every call,
        // so switching tabs always lists the folder again through onResume.
        Fragment fragment = index == 0 ? new WhatsAppPictures() : index == 1 ? new WhatsAppVideos() : new WhatsAppSaveStatuses();
        // Replacing drops the previous tab; for the saved tab, its onDestroyView then clears the
        // static reference that loadData uses.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        for (int i = 0; i < this.tabs.length; i++) {
            this.tabs[i].setSelected(i == index);
        }
    }

    public void loadAd() {
        // The ad unit id comes from the interads string resource, and the callbacks either store
        // the loaded ad or clear the field.
        InterstitialAd.load(this, getString(R.string.interads), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /** Shows a loaded interstitial when the counter reaches AppConstants.count, then loads another. */
    @Override
    public void update(String msg, Context context) {
        this.counter = msg;
        // The comparison is on strings: with a count of 3, only msg "3" shows the ad. With no ad
        // loaded, the counter is just recorded.
        if (String.valueOf(AppConstants.count).equals(msg) && this.mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
            // The shown ad is dropped so it cannot be shown twice, and loadAd starts fetching the
            // next one.
            this.mInterstitialAd = null;
            loadAd();
        }
    }
}
