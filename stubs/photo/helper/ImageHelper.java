/*
 * Stand-in for the photo.helper image helper of an unserved photo library: the shared cached bitmap
 * and a message toast, the members the filter editor uses.
 */
package photo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

public class ImageHelper {

    public static Bitmap cachedBitmap;

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
