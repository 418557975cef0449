/*
 * Stand-in for the AdMob SDK (ad services are not rebuilt): listener of banner and native ad loads.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
