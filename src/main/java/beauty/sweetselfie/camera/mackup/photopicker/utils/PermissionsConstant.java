/*
 * Wraps the external-storage write permission in an array, the form Android's permission request
 * calls take.
 */
package beauty.sweetselfie.camera.mackup.photopicker.utils;

import android.Manifest;

public class PermissionsConstant {

  public static final String[] PERMISSIONS_EXTERNAL_WRITE = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
