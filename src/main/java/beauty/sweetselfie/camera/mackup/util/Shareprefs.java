/*
 * Keeps the Instagram sign-in flag, user id and session id in the private preferences file
 * "insta_session". Every getInstance call wraps the same file anew. Missing keys read as false or
 * an empty string. Writes use apply, so later reads see them at once while the disk write finishes
 * in the background.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram sign-in state: whether a session exists, and its user id and session id.
 */
public class Shareprefs {
    public static final String ISINSTALOGIN = "ISINSTALOGIN";
    public static final String USERID = "USERID";
    public static final String SESSIONID = "SESSIONID";

    private final SharedPreferences prefs;

    private Shareprefs(Context context) {
        // Uses the application context, so the wrapper holds no activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("insta_session", Context.MODE_PRIVATE);
    }

    public static Shareprefs getInstance(Context context) {
        return new Shareprefs(context);
    }

    public boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return this.prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }
}
