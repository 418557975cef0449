/*
 * Loads the MediaStore mini thumbnail for an image id and turns it to match the stored
 * orientation.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

public class GalleryImageUtility {

    public static Bitmap getThumbnailBitmap(Context ctx, long imageId, int orientation) {

        // Returns null when no thumbnail exists for imageId.
        Bitmap cur_image = MediaStore.Images.Thumbnails.getThumbnail(ctx.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);

        if (cur_image == null) return null;

        // rotateImage returns null for angle 0, which here means keep the thumbnail as it is.
        Bitmap bmap = rotateImage(cur_image, orientation);

        if (bmap != null) {
            // Bitmap.createBitmap may return its source when the matrix changes nothing, so the
            // thumbnail is recycled only when a separate copy came back.
            if (bmap != cur_image)
                cur_image.recycle();
            return bmap;
        }

        return cur_image;
    }

    /**
     * Only 90, 180 and 270 rotate; 0 returns null, and any other angle goes through an identity
     * matrix.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {

        Matrix matrix = new Matrix();
        if (angle == 90)
            matrix.postRotate(90);
        else if (angle == 180)
            matrix.postRotate(180);
        else if (angle == 270)
            matrix.postRotate(270);
        if (angle == 0) return null;
        else
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
