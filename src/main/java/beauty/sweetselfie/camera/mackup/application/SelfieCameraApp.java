package beauty.sweetselfie.camera.mackup.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the context that static helpers read and tells the screen size.
 */
public class SelfieCameraApp extends Application {
    public static Context context;
    private static SelfieCameraApp app;

    public static SelfieCameraApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
