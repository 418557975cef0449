/*
 * Stand-in for the AdMob SDK (ad services are not rebuilt): callbacks of a full-screen ad; none is ever shown.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
