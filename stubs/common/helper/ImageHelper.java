/*
 * Stand-in for the common.helper image helper of an unserved library: dp to pixel conversion.
 */
package common.helper;

import android.content.Context;

public class ImageHelper {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
