/*
 * Decodes images from file paths, content and file URIs or web addresses into downsampled bitmaps,
 * and holds shared constants such as the DCIM save folder and the accepted image extensions.
 * decodeBitmapFromURI picks the route: content URIs are first resolved by getAbsolutePathFromUri,
 * http addresses go to getBitmapFromURL, some gallery provider URIs go to decodePicasaMedia, and
 * the rest go to decodeBitmapFromFile, which gets its sample size from calcSampleSize before
 * decoding. Most helpers catch read failures and return null or a default value instead of
 * throwing. It also reads a stored preference string and the app label.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AppConstants {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String WhatsAppDirectoryPath = "/storage/emulated/0/WhatsApp/Media/.Statuses/";
    public static final String WhatsAppSaveStatus = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
    public static final int count = 6;
    /**
     * Built from the public DCIM directory when the class loads; APP_IMAGE below is the same path
     * plus "/image".
     */
    public static final String APP_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Selfie Beauty Camera/Images";
    public static final String APP_IMAGE = AppConstants.APP_DIR + "/image";
    public static int BORDER_WIDTH_DP = 5;
    public static ArrayList<ModelStatus> arrayList;
    public static String FACE = "com.facebook.katana";
    public static String INSTA = "com.instagram.android";
    /**
     * Holds the six extensions listed in ImageTypeList, written in both upper and lower case.
     */
    public static ArrayList<String> FORMAT_IMAGE = new ImageTypeList();
    public static String WHATSAPP = "com.whatsapp";

    /**
     * Doubles the sample size until both halved dimensions divided by it fall below the request,
     * so the result is a power of two. Example: 4000x3000 with a 1000x1000 request gives halves
     * 2000 and 1500; at 1 and at 2 the width quotient (2000, then 1000) is still at least 1000,
     * and at 4 it is 500 and 375, so 4 is returned. An image already within both bounds returns 1.
     */
    public static int calcSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        try {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfWidth / sampleSize >= reqWidth || halfHeight / sampleSize >= reqHeight) {
                sampleSize *= 2;
            }
            return sampleSize;
        } catch (Exception e) {
            e.printStackTrace();
            return sampleSize;
        }
    }

    /**
     * Decodes only the bounds (inJustDecodeBounds) so no pixel memory is used, then sizes from
     * outWidth and outHeight; any exception gives 1.
     */
    public static int calcSampleSize(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return calcSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * With a non-positive reqWidth or reqHeight the image is decoded at full size. The decoded
     * bitmap and the file's EXIF "Orientation" tag (1 when absent) are passed to
     * SystemUtil.rotateBitmap. Returns null if sizing fails or the EXIF stream cannot be opened.
     */
    public static Bitmap decodeBitmapFromFile(Context context, String path, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            try {
                sampleSize = calcSampleSize(path, reqWidth, reqHeight);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        try {
            // The EXIF stream is opened through a FileProvider URI whose authority is the package
            // name plus ".provider", so the path must lie in a folder that provider shares.
            return SystemUtil.rotateBitmap(bitmap, new ExifInterface(context.getContentResolver().openInputStream(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)))).getAttributeInt("Orientation", 1));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeBitmapFromURI(Context context, Uri uri, int reqWidth, int reqHeight) {
        String path;
        String uriString = uri.toString();
        if (uriString.startsWith("content:")) {
            path = getAbsolutePathFromUri(uri, context);
            // A row without a file path cannot be read as a file.
            if (path == null) {
                return null;
            }
        } else {
            path = uriString.startsWith("file://") ? uri.getPath() : uriString;
        }
        // Matches both http and https addresses; the download runs on the calling thread.
        if (path.startsWith("http")) {
            return getBitmapFromURL(path);
        }
        return path.startsWith("content://com.google.android.gallery3d") ? decodePicasaMedia(path, reqWidth, reqHeight) : (path.startsWith("content://com.google.android.apps.photos.content") || path.startsWith("content://com.android.providers.media.documents")) ? decodePicasaMedia(path, reqWidth, reqHeight) : decodeBitmapFromFile(context, path, reqWidth, reqHeight);
    }

    public static Bitmap decodePicasaMedia(String path, int reqWidth, int reqHeight) {
        // Media from remote gallery providers is not decoded; callers receive null.
        return null;
    }

    /**
     * Reads key "ALL" from the private preferences file "PREFRENCE"; both branches give "" when
     * the key is missing.
     */
    public static String getALLState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("ALL", "").length() > 0) {
            return sharedPreferences.getString("ALL", "");
        }
        return "";
    }

    /**
     * Gallery3d URIs under the com.android authority are rewritten to the com.google authority
     * before the query. For the three provider prefixes checked below, the URI string itself is
     * returned instead of a file path. Otherwise the "_data" column of the first row is returned,
     * and getColumnIndexOrThrow throws if the provider has no such column.
     */
    public static String getAbsolutePathFromUri(Uri uri, Context context) {
        String path = "";
        String[] projection = new String[]{"_data", "_display_name"};
        if (uri.toString().startsWith("content://com.android.gallery3d.provider")) {
            uri = Uri.parse(uri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
        }
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            cursor.moveToFirst();
            String uriString = uri.toString();
            if (uriString.startsWith("content://com.google.android.gallery3d") || uriString.startsWith("content://com.google.android.apps.photos.content") || uriString.startsWith("content://com.android.providers.media.documents")) {
                path = uri.toString();
            } else {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        return path;
    }

    /**
     * A failed package lookup is swallowed, leaving applicationInfo null, which yields "Unknown".
     */
    public static String getAppLable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    /**
     * Any failure, including a bad URL, a connection error or a response that cannot be read,
     * returns null; the connection is disconnected after the stream is read or fails.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream in = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills itself with six extensions on construction; mixed-case entries let a case-sensitive
     * contains check match both spellings.
     */
    public static class ImageTypeList extends ArrayList<String> {
        public ImageTypeList() {
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");
        }
    }
}
