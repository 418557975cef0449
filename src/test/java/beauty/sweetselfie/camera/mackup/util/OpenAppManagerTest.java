package beauty.sweetselfie.camera.mackup.util;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAppManagerTest {

    @Test
    public void comingToTheForegroundAsksForAnAd() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        int[] fetches = {0};
        new OpenAppManager((SelfieCameraApp) RuntimeEnvironment.getApplication()) {
            @Override
            public void fetchAd() {
                fetches[0]++;
            }
        };
        assertEquals(0, fetches[0]);
        Robolectric.setupActivity(HomeScreenActivity.class);
        assertEquals(1, fetches[0]);
    }
}
