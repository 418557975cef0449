/*
 * Stand-in for the GPU camera/filter library, which no registry serves: receives the bitmap that
 * a filter pass made.
 */
package library.base.image.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    void postFiltered(Bitmap bitmap);
}
