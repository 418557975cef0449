/*
 * Shows the photo picker fragment inside an activity and acts on what the user picks by opening
 * the collage, freestyle or filter screens, or by returning the pick to the caller.
 * addGalleryFragment adds or re-shows the fragment and attaches a listener from
 * createGalleryListener; creating that listener also starts loading an interstitial ad into the
 * shared static field, which showInterstitial later shows once a new screen is started. Cancelling
 * hides the fragment rather than removing it, so the next addGalleryFragment call finds it by its
 * tag and shows it again.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.CollageActivity;
import beauty.sweetselfie.camera.mackup.activity.FilterPhotoActivity;
import beauty.sweetselfie.camera.mackup.fragments.AllSelectImageFragment;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.photopicker.activity.PuzzleViewActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;

public class CollageHelper {

    /**
     * Shared by every activity that uses these helpers; set when a load succeeds and cleared when
     * a load fails or the ad is shown, so each loaded ad is shown at most once.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Creates the picker under "myFragmentTag" only once; later calls show it again with a new
     * listener (a fragment recreated by the system has none).
     */
    public static AllSelectImageFragment addGalleryFragment(final FragmentActivity fragmentActivity, int containerId, boolean flag, View view) {
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        AllSelectImageFragment allSelectImageFragment = (AllSelectImageFragment) supportFragmentManager.findFragmentByTag("myFragmentTag");
        if (allSelectImageFragment == null) {
            AllSelectImageFragment newFragment = new AllSelectImageFragment();
            FragmentTransaction addTransaction = supportFragmentManager.beginTransaction();
            addTransaction.add(containerId, newFragment, "myFragmentTag");
            addTransaction.commit();
            // The listener is set on the fragment object directly, so it is in place even though
            // the committed add runs later.
            newFragment.setGalleryListener(createGalleryListener(fragmentActivity, newFragment, flag, view));
            // Raises the container above its sibling views so the picker is drawn on top.
            fragmentActivity.findViewById(containerId).bringToFront();
            return newFragment;
        }
        FragmentTransaction showTransaction = supportFragmentManager.beginTransaction();
        showTransaction.show(allSelectImageFragment);
        showTransaction.commit();
        allSelectImageFragment.setGalleryListener(createGalleryListener(fragmentActivity, allSelectImageFragment, flag, view));
        return allSelectImageFragment;
    }

    /**
     * Each call starts a new ad load, replacing whatever mInterstitialAd holds when it finishes.
     */
    public static AllSelectImageFragment.GalleryListener createGalleryListener(final FragmentActivity fragmentActivity, final AllSelectImageFragment allSelectImageFragment, final boolean flag, final View view) {
        loadadsAdmob(fragmentActivity);
        AllSelectImageFragment.GalleryListener galleryListener = new AllSelectImageFragment.GalleryListener() {
            @Override
            public void onGalleryCancel() {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction hideTransaction = supportFragmentManager.beginTransaction();
                hideTransaction.hide(allSelectImageFragment);
                hideTransaction.commit();
            }

            @Override
            public void onGalleryOkImageArray(long[] photoIds, int[] orientations, int i, String mode) {
                Intent intent;
                switch (mode) {
                    case "change":
                        // Only the first picked photo is used, scaled by Utils with the limit
                        // worked out from 1500, and put in place of the current piece through the
                        // PuzzleViewActivity instance; if scaling gives null, nothing is replaced
                        // but the activity still finishes.
                        int maxSizeForDimension = Utils.maxSizeForDimension(fragmentActivity, 1, 1500.0f);
                        Bitmap scaledBitmapFromId = Utils.getScaledBitmapFromId(fragmentActivity, photoIds[0], orientations[0], maxSizeForDimension, false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        if (scaledBitmapFromId != null) {
                            scaledBitmapFromId.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            PuzzleViewActivity.getInstance().replaceCurrentPiece(scaledBitmapFromId);
                        }
                        fragmentActivity.finish();
                        return;
                    case "changefreestyle":
                        Intent resultIntent = new Intent(fragmentActivity, CollageActivity.class);
                        resultIntent.putExtra("photo_id_list", photoIds);
                        resultIntent.putExtra("photo_orientation_list", orientations);
                        // Sends ids and orientations back to the caller under result code 993
                        // instead of starting a new screen.
                        fragmentActivity.setResult(993, resultIntent);
                        fragmentActivity.finish();
                        return;
                    case "collage":
                        // A collage needs at least two photos and freestyle at least one; below
                        // that a toast is shown and nothing starts.
                        if (photoIds.length >= 2) {
                            intent = new Intent(fragmentActivity, PuzzleViewActivity.class);
                        } else {
                            Toast.makeText(fragmentActivity, "Add at least 2 images", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "freestyle":
                        if (photoIds.length >= 1) {
                            intent = new Intent(fragmentActivity, CollageActivity.class);
                        } else {
                            Toast.makeText(fragmentActivity, "Add at least 1 images", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "edit":
                        intent = new Intent(fragmentActivity, FilterPhotoActivity.class);
                        break;
                    case "filter":
                        intent = new Intent(fragmentActivity, FilterPhotoActivity.class);
                        break;
                    default:
                        return;
                }
                // Every mode that breaks out of the switch passes the same ids, orientations and
                // IsEdit flag to its target screen.
                intent.putExtra("photo_id_list", photoIds);
                intent.putExtra("photo_orientation_list", orientations);
                intent.putExtra("IsEdit", true);
                fragmentActivity.startActivity(intent);
                // Shown after startActivity, and only if an ad has finished loading by then.
                CollageHelper.showInterstitial(fragmentActivity);
            }
        };
        return galleryListener;
    }

    public static AllSelectImageFragment getGalleryFragment(FragmentActivity fragmentActivity) {
        return (AllSelectImageFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
    }

    /**
     * Loads the interstitial whose unit id is the string resource interads; the result arrives
     * later through the callback, so callers cannot rely on an ad being ready right away.
     */
    public static void loadadsAdmob(FragmentActivity fragmentActivity) {
        InterstitialAd.load(fragmentActivity, fragmentActivity.getResources().getString(R.string.interads), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                CollageHelper.mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                CollageHelper.mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown, so showInterstitial does nothing until a later load
                        // succeeds.
                        CollageHelper.mInterstitialAd = null;
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no ad is loaded; exceptions from showing are printed and not rethrown.
     */
    public static void showInterstitial(final FragmentActivity fragmentActivity) {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(fragmentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
