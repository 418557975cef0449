/*
 * Stand-in for the GPU camera/filter library, which no registry serves: opens and describes the
 * device cameras through android.hardware.Camera.
 */
package library.base.image.camera.helper;

import android.app.Activity;
import android.hardware.Camera;

public class CameraHelper {
    public final CameraHelperImpl cameraHelperImpl = new CameraHelperImpl();

    public CameraHelper(Activity activity) {
    }

    /**
     * Which way a camera faces (Camera.CameraInfo.CAMERA_FACING_*) and its sensor angle.
     */
    public static class FacingInfo {
        public int facing;
        public int orientation;
    }

    public static class CameraHelperImpl {
        public Camera openCamera(int id) {
            return Camera.open(id);
        }

        public int getNumberOfCameras() {
            return Camera.getNumberOfCameras();
        }

        public void getCameraInfo(int id, FacingInfo facingInfo) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            facingInfo.facing = info.facing;
            facingInfo.orientation = info.orientation;
        }
    }
}
