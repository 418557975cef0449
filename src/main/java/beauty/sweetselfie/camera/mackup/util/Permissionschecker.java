/*
 * Reports whether any of the given runtime permissions is still denied.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Helper class to check for required permissions.
 *
 */

public class Permissionschecker {
    public final Context mContext;

    public Permissionschecker(Context context) {
        // Keeps the application context so this checker never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true at the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
