package beauty.sweetselfie.camera.mackup.interfaces;

import beauty.sweetselfie.camera.mackup.freestyle.MultiTouchEntity;
import beauty.sweetselfie.camera.mackup.freestyle.PhotoView;

/**
 * Double taps on a PhotoView: on one of its photos, or on the empty space around them.
 */
public interface OnDoubleClickListener {
    void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity entity);

    void onBackgroundDoubleClick();
}
