/*
 * Holds one gallery grid entry, a folder or an image, with the image id and orientation needed to
 * load its thumbnail.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.app.Activity;
import android.graphics.Bitmap;

public class GridViewItem {
    public final boolean mIsDirectory;
    public String mCount;
    public final String mFolderName;
    public Activity mContext;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int mSelectedItemCount = 0;
    public long mImageIdForThumb;
    public int mOrientation;
    public String mImagePath;

    public GridViewItem(Activity context, String folderName, String count, boolean isDirectory, long imageIdForThumb, int orientation, String imagePath) {
        mFolderName = folderName;
        mIsDirectory = isDirectory;
        mCount = count;
        mContext = context;
        mImageIdForThumb = imageIdForThumb;
        mImagePath = imagePath;
        mOrientation = orientation;
    }

    public boolean isDirectory() {
        return mIsDirectory;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public Bitmap getImage() {

        // Fetches and rotates the thumbnail again on each call, with no caching; null when
        // MediaStore has none.
        return GalleryImageUtility.getThumbnailBitmap(mContext, mImageIdForThumb, mOrientation);
    }
}
