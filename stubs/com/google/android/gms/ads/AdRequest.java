/*
 * Stand-in for the AdMob SDK (ad services are not rebuilt): an ad request; every load made with it fails.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
