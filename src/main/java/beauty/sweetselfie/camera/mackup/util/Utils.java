package beauty.sweetselfie.camera.mackup.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads gallery photos by their MediaStore id, scaled to a size that fits memory; the Facebook
 * downloads folder.
 */
public class Utils {
    /** The Facebook downloads folder, ending in "/" (callers append a file name). */
    public static String RootDirectoryFacebook = facebookFolder();
    /** Set once "Already Downloaded" was shown; the Facebook download button clears it. */
    public static boolean checkfb;

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /** Whether the device has a connected network. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads where the Facebook downloads folder is now (shared storage can move) and makes it. */
    public static void createFileFolder(Context context) {
        RootDirectoryFacebook = facebookFolder();
        new File(RootDirectoryFacebook).mkdirs();
    }

    private static String facebookFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM
                + "/Selfie Beauty Camera/facebook/";
    }

    /**
     * The longest side one of {@code count} photos may have: a quarter of the heap shared by all of
     * them at 4 bytes a pixel, never more than {@code maxSide}.
     */
    public static int maxSizeForDimension(Context context, int count, float maxSide) {
        double pixels = Runtime.getRuntime().maxMemory() / 4.0 / 4.0 / Math.max(1, count);
        return (int) Math.min(maxSide, Math.sqrt(pixels));
    }

    /**
     * The photo {@code content://media/external/images/media/<id>}, its longest side at most
     * {@code maxSize}, turned clockwise by {@code orientation} degrees; null if it can't be read.
     * The last argument is false at every caller and changes nothing.
     */
    public static Bitmap getScaledBitmapFromId(Context context, long id, int orientation, int maxSize, boolean flag) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = FObitmaputil.computeSampleSize(options, maxSize, -1);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(orientation);
            if (scale == 1f && orientation % 360 == 0) {
                return bitmap;
            }
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same scaled photo written as a JPEG into the cache folder, as a file Uri; null if it
     * can't be read or written.
     */
    public static Uri getScaledUriFromId(Context context, long id, int orientation, int maxSize, boolean flag) {
        Bitmap bitmap = getScaledBitmapFromId(context, id, orientation, maxSize, flag);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "scaled_" + id + "_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
