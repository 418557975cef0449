/*
 * Reads and writes string entries in the private "score.xml" preferences, keyed by the names of
 * the filter types M2 and M4. setSharepreferences stores each name as its own value, and
 * delSharepreferences overwrites both with "score", the same string getSharepreferences returns
 * for a missing key, so a deleted entry reads the same as one that was never set.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferencesUtil {
    public static String getSharepreferences(Context context,String key) {
        // 使用getSharedPreferences获取之前用setSharedPreferences保存的xml内容。
        SharedPreferences sharedPreferences = context.getSharedPreferences("score.xml",
                Context.MODE_PRIVATE);
        // Returns "score" when the key is absent, which matches the value written by
        // delSharepreferences.
        return sharedPreferences.getString(key, "score");
    }
    public static void setSharepreferences(Context context) {
        // 通过getSharedPreferences获得SharedPreferences，之后存数据的时候就要使用sharedPreferences.edit()。
        SharedPreferences sharedPreferences = context.getSharedPreferences("score.xml",
                Context.MODE_PRIVATE);
        // 通过edit()实例化一个SharedPreferences.Editor。
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 使用putString()方法保存一个字符串。
        editor.putString(Filterutil.FilterTypes.M2.getName(), Filterutil.FilterTypes.M2.getName());
        // Because each value equals its key, a caller can compare the result of
        // getSharepreferences with the filter name to tell whether it is set.
        editor.putString(Filterutil.FilterTypes.M4.getName(), Filterutil.FilterTypes.M4.getName());

        // 通过apply()真正保存快速编辑器中存入的数据。当然，也可以通过commit()来保存，但是apply()比commit()快。
        editor.apply();
    }
    public static void delSharepreferences(Context context) {
        // 通过getSharedPreferences获得SharedPreferences，之后存数据的时候就要使用sharedPreferences.edit()。
        SharedPreferences sharedPreferences = context.getSharedPreferences("score.xml",
                Context.MODE_PRIVATE);
        // 通过edit()实例化一个SharedPreferences.Editor。
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 使用putString()方法保存一个字符串。
        editor.putString(Filterutil.FilterTypes.M2.getName(), "score");
        // The entries are overwritten rather than removed, so the keys stay in the file holding
        // "score".
        editor.putString(Filterutil.FilterTypes.M4.getName(), "score");

        // 通过apply()真正保存快速编辑器中存入的数据。当然，也可以通过commit()来保存，但是apply()比commit()快。
        editor.apply();
    }
}
