/*
 * Lists the saved photos from two folders in a three-column grid and reloads them on each resume.
 * creations gathers and orders the files, and the home screen uses it too. The adapter is handed
 * the empty-state view and registers this activity as its observer. The activity's update shows a
 * preloaded interstitial and then loads the next one.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsAdapter;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * My creations: every saved photo in a grid, each with share and delete. Every seventh share or
 * delete (the adapter's counter) shows an interstitial when one is loaded.
 */
public class MyCreationsActivity extends AppCompatActivity implements Observer {
    public MyCreationsAdapter adapter;
    /**
     * Null while no ad is loaded and after one has been shown.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * The saved photos, newest first. Saves before Android 10 go to AppConstants.APP_DIR
     * (".../Images"), later ones to DCIM/&lt;app name&gt;/images: both are read. Shared storage
     * ignores case, where the two are one folder, so each file counts once.
     */
    public static ArrayList<ModelStatus> creations(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Keyed by the lower-cased path, so a file reached through both folders is kept once, with
        // the first folder's entry winning.
        Map<String, File> files = new LinkedHashMap<>();
        for (File dir : new File[]{new File(AppConstants.APP_DIR), new File(dcim, context.getString(R.string.app_name) + "/images")}) {
            // Keeps files whose extension from the last dot is in AppConstants.FORMAT_IMAGE, for
            // example ".jpg" for "a.b.jpg". Names without a dot are left out before substring
            // runs.
            File[] found = dir.listFiles(f -> f.isFile() && f.getName().contains(".")
                    && AppConstants.FORMAT_IMAGE.contains(f.getName().substring(f.getName().lastIndexOf('.'))));
            // listFiles gives null for a folder that does not exist or cannot be read; that case
            // is treated as empty.
            for (File f : found == null ? new File[0] : found) {
                String key = f.getAbsolutePath().toLowerCase(Locale.ROOT);
                if (!files.containsKey(key)) files.put(key, f);
            }
        }
        ArrayList<File> sorted = new ArrayList<>(files.values());
        // Newest first, by last-modified time.
        Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<ModelStatus> list = new ArrayList<>();
        for (File f : sorted) {
            list.add(new ModelStatus(f.getAbsolutePath(), f.getName(), 0));
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);
        ((RecyclerView) findViewById(R.id.rv_creations)).setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.iv_creations_back).setOnClickListener(v -> finish());
        loadAd();
    }

    /** Rebuilt on each return: photos may have been saved or deleted meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<ModelStatus> list = creations(this);
        TextView empty = findViewById(R.id.tv_no_creations);
        // The empty-state text shows only when no file was found.
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        this.adapter = new MyCreationsAdapter(this, list, empty);
        // A new adapter is made on each resume, so this activity registers itself with each one.
        this.adapter.register(this);
        ((RecyclerView) findViewById(R.id.rv_creations)).setAdapter(this.adapter);
    }

    @Override
    public void update(String msg, Context context) {
        // Shows an ad only when msg equals AppConstants.count plus one and an ad is ready;
        // otherwise the update is ignored.
        if (String.valueOf(AppConstants.count + 1).equals(msg) && this.mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
            // Dropped after showing, since an interstitial is shown once, and a fresh one is
            // requested right away.
            this.mInterstitialAd = null;
            loadAd();
        }
    }

    private void loadAd() {
        InterstitialAd.load(this, getString(R.string.interads), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MyCreationsActivity.this.mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is not retried here; the next attempt comes with the next
                // onCreate.
                MyCreationsActivity.this.mInterstitialAd = null;
            }
        });
    }
}
