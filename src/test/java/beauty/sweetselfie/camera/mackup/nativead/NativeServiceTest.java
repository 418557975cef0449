/*
 * Robolectric tests of the house ad pager and the feedback call, both answered by a LocalServer
 * started before each test. Setup writes two ads as properties files into a temporary folder,
 * registers HouseAdRoutes on that folder, and copies the properties it returns into the system
 * properties. The first test waits for the home screen's pager to fill and checks that a tapped
 * page opens its ad's address. The second posts feedback through Retrofit and reads back the file
 * the server writes into the same folder.
 */
package beauty.sweetselfie.camera.mackup.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.activity.PickerModesTest;
import beauty.sweetselfie.camera.mackup.model.Feedback;

import localserver.HouseAdRoutes;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/** The house ads, from the local replacement of the ads server. */
@RunWith(RobolectricTestRunner.class)
public class NativeServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File ads;
    private LocalServer server;

    @Before
    public void serveTwoAds() throws Exception {
        // One properties file per ad, each with ads_name, ads_title and ads_url keys.
        ads = tmp.newFolder("ads");
        Files.write(new File(ads, "1.properties").toPath(), "ads_name=Cam Pro\nads_title=Better selfies\nads_url=https://apps.example/cam\n".getBytes());
        Files.write(new File(ads, "2.properties").toPath(), "ads_name=Collage Art\nads_title=Grids\nads_url=https://apps.example/grid\n".getBytes());
        server = LocalServer.start();
        System.getProperties().putAll(HouseAdRoutes.register(server, ads));
    }

    /**
     * Stops the server after every test, so each test starts its own.
     */
    @After
    public void stop() {
        server.stop();
    }

    /**
     * idleUntil waits until the pager has an adapter, and one more idle lets the pager build its
     * pages. ViewPager's default offscreen limit is one, so both pages are attached as children
     * without a swipe. They are keyed by name and title because child order need not match adapter
     * order.
     */
    @Test
    public void homePagerShowsTheServedPagesAndATapOpensItsUrl() throws Exception {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_house_ads);
        PickerModesTest.idleUntil(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        Map<String, View> pages = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            pages.put(((TextView) page.findViewById(R.id.ads_name)).getText() + " / " + ((TextView) page.findViewById(R.id.title)).getText(), page);
        }
        assertEquals(2, pages.size());
        pages.get("Collage Art / Grids").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/grid", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * execute runs the call synchronously. The server must answer with status true and store the
     * seven fields as one JSON line, ending in a newline, in the order of sendfeedback's
     * arguments.
     */
    @Test
    public void feedbackPostsTheFormFields() throws Exception {
        Response<Feedback> response = NativeClient.Getnative().create(NativeService.class)
                .sendfeedback("Selfie", "pkg", "Hi", "Nice app", "Pixel", "15", "1.0").execute();
        assertEquals(true, response.body().status);
        assertEquals("{\"app_name\":\"Selfie\",\"package_name\":\"pkg\",\"title\":\"Hi\",\"description\":\"Nice app\","
                + "\"device_name\":\"Pixel\",\"android_version\":\"15\",\"version\":\"1.0\"}\n",
                new String(Files.readAllBytes(new File(ads, HouseAdRoutes.FEEDBACK_FILE).toPath())));
    }
}
