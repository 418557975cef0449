/*
 * Static helpers that size images from the app's per-process memory class and detect short screens
 * measured in dp.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.app.ActivityManager;
import android.content.Context;

import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

public class Sysconfig {

    public static final String admob_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    //当前限制的最大值为1900
    public static int getImageQuality() {
        Context context = SelfieCameraApp.context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int maxMemoryM = activityManager.getMemoryClass();
        float ratio = 0.05f;
        // For a 256 MB memory class: 256 * 0.05 / 4 = 3.2, and sqrt(3.2 * 1,000,000) ≈ 1788. A 512
        // MB class would give about 2529, which is capped to 1900.
        float fu = maxMemoryM * ratio / 4.0f;
        double quality = Math.sqrt(fu * 1000000.0f);
        if (quality > 1900) quality = 1900;
        return (int) quality;
    }


    public static boolean isMinScreen() {
        Context context = SelfieCameraApp.context;

        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // For example, 800 pixels at density 2 is 400 dp, so that screen counts as small.
        float density = context.getResources().getDisplayMetrics().density;

        // 屏幕高度（dp）小于450
        return (int) (heightPixels / density + 0.5f) < 450;
    }
}
