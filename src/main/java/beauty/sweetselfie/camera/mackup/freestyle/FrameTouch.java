/*
 * Adds a moving flag to OnFrameTouchListener for subclasses; the flag starts false and is changed
 * only through setImageFrameMoving.
 */
package beauty.sweetselfie.camera.mackup.freestyle;

import beauty.sweetselfie.camera.mackup.freestyle.listener.OnFrameTouchListener;

public abstract class FrameTouch implements OnFrameTouchListener {
    public boolean mImageFrameMoving = false;

    public boolean isImageFrameMoving() {
        return this.mImageFrameMoving;
    }

    public void setImageFrameMoving(boolean imageFrameMoving) {
        this.mImageFrameMoving = imageFrameMoving;
    }
}
