/*
 * Starts HomeScreenActivity under Robolectric and checks that it runs under SelfieCameraApp, that
 * the app's static context holds that application, and that the app name text shows the expected
 * title.
 */
package beauty.sweetselfie.camera.mackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Test
    public void startsUnderTheAppAndShowsItsName() {
        HomeScreenActivity activity = Robolectric.setupActivity(HomeScreenActivity.class);
        assertTrue(activity.getApplication() instanceof SelfieCameraApp);
        // By the time the activity is set up, SelfieCameraApp.context must already be set to the
        // running application.
        assertEquals(activity.getApplication(), SelfieCameraApp.context);
        TextView name = activity.findViewById(R.id.tv_app_name);
        assertEquals("Selfie Beauty Camera", name.getText().toString());
    }
}
