package beauty.sweetselfie.camera.mackup.photoeditfeatures.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's settings: the soft keyboard height and whether the app was bought.
 */
public class SharePreferenceUtil {

    private static final String PREFS = "photo_editor";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setHeightOfKeyboard(Context context, int height) {
        prefs(context).edit().putInt("height_of_keyboard", height).apply();
    }

    /**
     * False until a purchase stores true.
     */
    public static boolean isPurchased(Context context) {
        return prefs(context).getBoolean("is_purchased", false);
    }
}
