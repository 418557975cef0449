package beauty.sweetselfie.camera.mackup.application;

import android.app.Application;
import android.content.Context;

import beauty.sweetselfie.camera.mackup.util.OpenAppManager;

/**
 * The app's Application: keeps the context that static helpers read, tells the screen size, and
 * starts the app-open ad manager.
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
        new OpenAppManager(this);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
