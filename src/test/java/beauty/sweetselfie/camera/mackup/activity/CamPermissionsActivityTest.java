package beauty.sweetselfie.camera.mackup.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CamPermissionsActivityTest {
    private final String[] perms = {Manifest.permission.CAMERA};

    private Activity start() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        CamPermissionsActivity.startActivityForResult(caller, 0, perms);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(CamPermissionsActivity.class, started.intent).setup().get();
    }

    @Test
    public void refusalFinishesWithOneAndHeldPermissionsWithZero() {
        Activity asking = start();
        assertArrayEquals(perms, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        asking.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowOf(asking).getResultCode());
        assertTrue(asking.isFinishing());

        shadowOf(asking.getApplication()).grantPermissions(perms);
        Activity granted = start();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(0, shadowOf(granted).getResultCode());
        assertTrue(granted.isFinishing());
    }
}
