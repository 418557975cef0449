/*
 * Requests the permissions passed through startActivityForResult and reports the outcome through
 * setResult. The caller gets PERMISSIONS_GRANTED when nothing was lacking or every request was
 * granted, and PERMISSIONS_DENIED otherwise.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import beauty.sweetselfie.camera.mackup.util.Permissionschecker;

/**
 * Asks the user for the permissions it was started with. It finishes with result
 * PERMISSIONS_GRANTED (0) when all are granted and PERMISSIONS_DENIED (1) when any is refused.
 */
public class CamPermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "beauty.sweetselfie.camera.mackup.permissions";
    /**
     * Used only for this activity's own request; the caller's requestCode only tags the result the
     * caller receives.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, CamPermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra is treated as nothing to ask for.
        if (permissions == null || !new Permissionschecker(this).lacksPermissions(permissions)) {
            finishWith(PERMISSIONS_GRANTED);
        } else if (savedInstanceState == null) {
            // After a recreation, the request already on screen still delivers its result, so it
            // is not asked again.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
