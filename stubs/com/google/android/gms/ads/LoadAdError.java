/*
 * Stand-in for the AdMob SDK (ad services are not rebuilt): the error of a failed load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a "no fill" failure to the main thread, as every load of this stand-in ends. */
    public static void postNoFill(java.util.function.Consumer<LoadAdError> callback) {
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> callback.accept(new LoadAdError(3, "No ad to show (stand-in)")));
    }
}
