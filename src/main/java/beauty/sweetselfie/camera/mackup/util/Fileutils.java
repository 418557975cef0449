/*
 * Turns a PuzzleView into a bitmap and stores bitmaps as quality-100 JPEGs under the public DCIM
 * folder, named after the current second by freeName. saveImage uses MediaStore on API 29 and up
 * and saveBitmapAsFile below it. It records the resulting path in the static savedImagePath, which
 * stays shared between calls.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Fileutils {
    /**
     * Last path saveImage assigned; a later failed save does not clear it, and on API 29 and up it
     * is set once the MediaStore row exists, before the bytes are written.
     */
    public static String savedImagePath;

    /**
     * Captures the view at its current size; null while the view has no size.
     */
    public static Bitmap createBitmap(PuzzleView puzzleView) {
        // clearHandling and invalidate run before the size check, so they happen even when null is
        // returned.
        puzzleView.clearHandling();
        puzzleView.invalidate();
        if (puzzleView.getWidth() == 0 || puzzleView.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBitmap(PuzzleView puzzleView, int width) {
        puzzleView.clearHandling();
        puzzleView.invalidate();
        if (puzzleView.getWidth() == 0 || puzzleView.getHeight() == 0) return null;
        // Height follows the view's aspect ratio: a 1080x1350 view has ratio 0.8, so width 2160
        // gives a 2160x2700 bitmap.
        float ratio = ((float) puzzleView.getWidth()) / ((float) puzzleView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, (int)(width / ratio), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File saveBitmapAsFile(Bitmap bitmap) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File dir = new File(path + "/Selfie Beauty Camera/Images");
        if (!dir.exists()) {
            // If the folder still cannot be made, creating or opening the file throws and the
            // method returns null.
            dir.mkdirs();
        }
        try {
            File file = new File(path + "/Selfie Beauty Camera/Images/" + freeName(dir.getPath()) + ".jpg");
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the least lossy JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On API 29 and above the image is written through MediaStore under DCIM/<app name>/images.
     * Below that, saveBitmapAsFile writes into a different folder. Returns "" on failure.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        OutputStream fos;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // MediaStore does not write to this path; it serves freeName's clash check and the
                // value stored in savedImagePath, while RELATIVE_PATH picks the real folder.
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + context.getString(R.string.app_name) + "/images/";
                String name = freeName(dir);
                String path = dir + name + ".jpg";
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + context.getString(R.string.app_name) + "/images");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri from insert, or a null stream below, means nothing was written and is
                // reported as "".
                if (imageUri == null) return "";
                savedImagePath = path;
                fos = resolver.openOutputStream(imageUri);
                if (fos == null) return "";
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                File file = saveBitmapAsFile(bitmap);
                if (file == null) return "";
                savedImagePath = file.getAbsolutePath();
                return savedImagePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return savedImagePath;
    }

    /** The current second as a file name, with " (n)" added while dir holds a JPEG of that name. */
    private static String freeName(String dir) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String name = stamp;
        // Example: if STAMP.jpg exists the loop tries STAMP (1), then STAMP (2), stopping at the
        // first name without a file.
        for (int n = 1; new File(dir, name + ".jpg").exists(); n++) name = stamp + " (" + n + ")";
        return name;
    }
}
