/*
 * Checks two device-based choices in Sysconfig: the image quality, which follows the memory class
 * up to a cap of 1900, and the small-screen flag, which turns on once the screen height drops
 * under 450dp.
 */
package beauty.sweetselfie.camera.mackup.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysconfigTest {

    @Test
    public void qualityGrowsWithMemoryUpTo1900AndScreensUnder450dpAreSmall() {
        ActivityManager am = (ActivityManager) SelfieCameraApp.context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryClass(256);
        // A memory class of 256 gives 1788, below the cap, and doubling it to 512 reaches the 1900
        // limit.
        assertEquals(1788, Sysconfig.getImageQuality());
        shadowOf(am).setMemoryClass(512);
        assertEquals(1900, Sysconfig.getImageQuality());
        RuntimeEnvironment.setQualifiers("w320dp-h450dp");
        assertEquals(false, Sysconfig.isMinScreen());
        RuntimeEnvironment.setQualifiers("w320dp-h449dp");
        assertEquals(true, Sysconfig.isMinScreen());
    }
}
