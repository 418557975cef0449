/*
 * Checks under Robolectric that an OpenAppManager built on the running application calls fetchAd
 * when the first activity comes up. It also checks that currentActivity moves to the activity
 * still in front when an earlier one is destroyed. fetchAd is overridden to count its calls, so no
 * real ad request is made.
 */
package beauty.sweetselfie.camera.mackup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpenAppManagerTest {

    @Test
    public void comingToTheForegroundAsksForAnAd() {
        // Sets up the process lifecycle owner first, so the app coming to the foreground is
        // reported to the manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // A one-element array, because the anonymous subclass can only capture effectively final
        // locals.
        int[] fetches = {0};
        OpenAppManager manager = new OpenAppManager((SelfieCameraApp) RuntimeEnvironment.getApplication()) {
            @Override
            public void fetchAd() {
                fetches[0]++;
            }
        };
        assertEquals(0, fetches[0]);
        ActivityController<HomeScreenActivity> first = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        assertEquals(1, fetches[0]);
        // A screen closing behind the one in front leaves that one for the ad.
        HomeScreenActivity front = Robolectric.setupActivity(HomeScreenActivity.class);
        first.pause().stop().destroy();
        assertSame(front, manager.currentActivity);
    }
}
