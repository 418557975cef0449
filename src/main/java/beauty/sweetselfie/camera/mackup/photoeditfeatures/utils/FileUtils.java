/*
 * Saves a bitmap as a quality-100 JPEG under the public DCIM folder and hands back where it went.
 * saveImage chooses the route by API level. On Android 10 and later it inserts a MediaStore row,
 * asks insertedPath for the stored file path and writes through the resolver's stream. Earlier
 * versions delegate to saveBitmapAsFile. Both routes record the path in the static savedImagePath,
 * which saveImage returns on success.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import beauty.sweetselfie.camera.mackup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {


    /**
     * Static, so it is shared by every caller and keeps the last path saveImage recorded between
     * saves.
     */
    public static String savedImagePath;


    /**
     * Builds the folder "Selfie Beauty Camera/Images" under DCIM and names the file by the current
     * second (pattern yyyyMMdd_HHmmss plus ".jpg"). Any exception is printed and turns into a null
     * return.
     */
    public static File saveBitmapAsFile(Bitmap bitmap) {
        String baseStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File mediaStorage = new File(baseStorageDir + "/Selfie Beauty Camera/Images");
        if (!mediaStorage.exists()) {
            // The boolean result is not checked; if the folder still does not exist, createNewFile
            // throws and the method returns null.
            mediaStorage.mkdirs();
        }
        File file = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

            file = new File(baseStorageDir + "/Selfie Beauty Camera/Images/" + timeStamp + ".jpg");
            // Returns false when the name already exists, as with a second save in the same
            // second; FileOutputStream then truncates and rewrites that file.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Flush and close run before the File is returned, so callers read a complete JPEG.
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * From Android 10 (Q) on, the image goes through MediaStore under a relative DCIM path.
     * Earlier versions write the file directly. Returns "" when saving fails.
     */
    public static String saveImage(Context c, Bitmap bitmap) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String baseStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                // Full fallback path, built to match the RELATIVE_PATH given to MediaStore below,
                // for use when the row reports no file path.
                baseStorageDir = baseStorageDir + "/" + c.getString(R.string.app_name) + "/images/" + timeStamp + ".jpg";

                ContentResolver contentResolver = c.getContentResolver();
                OutputStream fos;
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
                cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                cv.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + c.getString(R.string.app_name) + "/images");
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                // The path built above, unless the inserted row names its file (a second save in
                // the same second gets the name "<ts> (1)").
                savedImagePath = insertedPath(contentResolver, uri, baseStorageDir);
                fos = contentResolver.openOutputStream(uri);
                // compress reports failure with false rather than an exception, so it is turned
                // into an IOException to reach the shared catch and the "" return.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("JPEG not written to " + uri);
                }

                fos.flush();
                fos.close();

            } else {
                // Pre-Q devices write with direct file access into the "Selfie Beauty
                // Camera/Images" folder rather than the app_name folder used above.
                File file = saveBitmapAsFile(bitmap);
                savedImagePath = file.getAbsolutePath();
            }
        } catch (IOException | RuntimeException e) {
            // A null insert() or file also lands here.
            e.printStackTrace();
            return "";
        }

        return savedImagePath;
    }

    /**
     * Reads the DATA column of the inserted row and returns it when the cursor has a first row
     * with a non-null value. A null cursor, an empty result or a RuntimeException from the query
     * all fall back to builtPath. Try-with-resources closes the cursor and tolerates a null one.
     */
    private static String insertedPath(ContentResolver resolver, Uri uri, String builtPath) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return builtPath;
    }


}
