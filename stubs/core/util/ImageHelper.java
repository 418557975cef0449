/*
 * Stand-in for the core.util image helper of an unserved library: decodes a bitmap from an
 * asset path, or returns null when it cannot be read.
 */
package core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {
    public static Bitmap loadBitmap(Resources resources, String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
