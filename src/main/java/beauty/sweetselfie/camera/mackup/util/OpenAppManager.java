/*
 * Shows an app-open full-screen ad each time the process returns to the foreground, and loads a
 * replacement after the shown ad is dismissed. The constructor registers for per-activity
 * callbacks, which keep currentActivity pointing at the latest started or resumed activity. It
 * also registers for process lifecycle events, whose ON_START calls onStart. Unless isAdShow is
 * set, onStart calls showAdIfAvailable. That method shows the cached appOpenAd on currentActivity,
 * or, when no ad is cached or one is already on screen, starts a load through fetchAd. A
 * successful load stores the ad in appOpenAd, which is the field that isAdAvailable tests.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class OpenAppManager
        implements
        LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    public final SelfieCameraApp myApplication;
    /**
     * Holds the loaded ad until it is shown; null means nothing is loaded, and both dismissal and
     * a failed show reset it to null.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Host for the shown ad, and the source of resources for reading the ad unit id in fetchAd.
     */
    public Activity currentActivity;
    /**
     * Static, so the flag is shared by every instance. It becomes true when the ad reports it is
     * on screen and false on dismissal, which blocks a second show while one is visible.
     */
    public static boolean isShowingAd = false;
    /**
     * When true, onStart skips showAdIfAvailable, so foregrounding neither shows nor loads an ad.
     */
    public Boolean isAdShow = false;

    public OpenAppManager(SelfieCameraApp myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // observe the process lifecycle so onStart fires when the app comes to the foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        try {
            // Keeps a cached ad that is still waiting to be shown from being replaced by a new
            // load.
            if (isAdAvailable()) {
                return;
            }

            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {


                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                }

                // A failed load leaves appOpenAd null, so the next showAdIfAvailable call tries to
                // load again.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

            };

            AdRequest request = getAdRequest();
            // Loads in portrait using the ad unit id from R.string.openapp, read through
            // currentActivity. Any exception from this block is printed and the load is skipped.
            AppOpenAd.load(
                    myApplication,
                    currentActivity.getResources().getString(R.string.openapp),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when the current activity is destroyed. The next start or resume sets it again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both start and resume set this field, so it follows whichever activity most recently
        // came forward.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("TAG", "onStart: " + isAdShow);
        if (!isAdShow) {
            showAdIfAvailable();
        }
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            try {
                                // appOpenAd must be cleared before fetchAd runs; otherwise
                                // fetchAd's isAdAvailable check would return early and no new ad
                                // would load.
                                appOpenAd = null;
                                isShowingAd = false;
                                fetchAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show so the shown, dismissed and failed events all
            // reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {

            // This branch also runs while an ad is on screen. In that case appOpenAd is still
            // non-null, so fetchAd returns at once.
            fetchAd();
        }
    }
}
