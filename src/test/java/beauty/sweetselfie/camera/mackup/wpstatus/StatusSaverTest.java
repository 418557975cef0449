/*
 * Drives the status saver end to end under Robolectric on real files. Statuses written into the
 * live folder are listed by tab from the home screen, opened full screen, saved into the saved
 * folder, reposted, shared with their MIME type and deleted. Each test rebuilds the folders,
 * points external storage at /storage/emulated/0 and resets FileProvider's cached roots so shared
 * content URIs resolve, then removes the folders again. Helpers tap tabs and rows, open the viewer
 * from the intent a tap started, and let the main looper run half a second after each step so
 * lists and animations settle.
 */
package beauty.sweetselfie.camera.mackup.wpstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppPictureAdaptor;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppVideosAdaptor;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAStatusActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAViewImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The status saver on the device paths it reads and writes (AppConstants' WhatsApp folders under
 * /storage/emulated/0, made by the test and removed after it; external storage points there too,
 * as on a device, so FileProvider shares them).
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * LIVE is where statuses are read from and SAVED is where copies go; PROVIDER is the content
     * URI prefix FileProvider gives to files under external storage.
     */
    private static final File LIVE = new File(AppConstants.WhatsAppDirectoryPath);
    private static final File SAVED = new File(AppConstants.WhatsAppSaveStatus);
    private static final String PROVIDER = "content://beauty.sweetselfie.camera.mackup.provider/external/";
    /**
     * True when /storage did not exist before the test, so tearDown deletes all of it rather than
     * only the two folders.
     */
    private boolean madeStorage;

    @Before
    public void setUp() throws Exception {
        madeStorage = !new File("/storage").exists();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        Field cache = FileProvider.class.getDeclaredField("sCache"); // roots cached per process
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(FileProvider.class);
        // tearDown runs first to clear anything an earlier run left behind, so that mkdirs returns
        // true for both folders.
        tearDown();
        assertTrue(LIVE.mkdirs() && SAVED.mkdirs());
        // The .nomedia file sits among the statuses; the listing test still expects only its two
        // pictures as rows.
        write(new File(LIVE, ".nomedia"), "", 0);
    }

    @After
    public void tearDown() throws Exception {
        for (File dir : new File[]{madeStorage ? new File("/storage") : LIVE, SAVED}) {
            if (dir.exists()) {
                try (Stream<java.nio.file.Path> walk = Files.walk(dir.toPath())) {
                    // Files.walk lists a folder before its contents, so the reverse order deletes
                    // children first and each directory is empty when its turn comes.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    @Test
    public void picturesAndVideosAreListedInTheirTabsFromTheHomeScreen() throws Exception {
        // Modification times of 1000, 2000 and 1500 set the order, so new.jpg, the newest picture,
        // is listed first.
        write(new File(LIVE, "old.jpg"), "a", 1000);
        write(new File(LIVE, "new.jpg"), "b", 2000);
        write(new File(LIVE, "clip.mp4"), "c", 1500);
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btn_status_saver).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        // The intent the home screen button started is replayed into a built activity, because
        // Robolectric only records started activities.
        WAStatusActivity host = Robolectric.buildActivity(WAStatusActivity.class, start).setup().get();
        idle();
        assertEquals(2, list(host).getAdapter().getItemCount());
        assertEquals(new File(LIVE, "new.jpg").getPath(), WhatsAppPictureAdaptor.arrayList.get(0).getFull_path());

        // Opening the first video sends atype "1" and SAVED false to the viewer.
        Intent opened = tapRow(host, R.id.tab_videos, 0);
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals(new File(LIVE, "clip.mp4").getPath(), WhatsAppVideosAdaptor.arrayList.get(0).getFull_path());
        assertEquals(WAViewImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("atype"));
        assertFalse(opened.getBooleanExtra("SAVED", true));

        host.findViewById(R.id.tab_saved).performClick();
        idle();
        // The saved folder is empty, so the empty-state text shows.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_no_status).getVisibility());
    }

    @Test
    public void aStatusOpenedFullScreenIsSavedRepostedAndStaysWholeWhenSavedAgain() throws Exception {
        // Raw bytes rather than an image, so the copy can be compared byte for byte.
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(new File(LIVE, "st.jpg").toPath(), bytes);
        WAStatusActivity host = Robolectric.setupActivity(WAStatusActivity.class);
        WAViewImageActivity pager = open(tapRow(host, R.id.tab_pictures, 0));
        pager.findViewById(R.id.iv_save).performClick();
        File copy = new File(SAVED, "st.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        pager.findViewById(R.id.iv_repost).performClick();
        // The repost is an ACTION_SEND aimed at the AppConstants package, carrying the jpeg type
        // and a FileProvider URI for the live file under the external root.
        Intent repost = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals(AppConstants.WHATSAPP, repost.getPackage());
        assertEquals(Uri.parse(PROVIDER + "WhatsApp/Media/.Statuses/st.jpg"), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", repost.getType());

        // The saved copy, opened from the saved tab, is its own save destination.
        WAViewImageActivity savedPager = open(tapRow(host, R.id.tab_saved, 0));
        savedPager.findViewById(R.id.iv_save).performClick();
        // Saving the saved copy onto itself leaves its bytes intact.
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void theShareButtonSendsThePageOnViewWithItsType() throws Exception {
        // pic.jpg is newer, so the video is row 1 of the saved tab.
        write(new File(SAVED, "pic.jpg"), "p", 2000);
        write(new File(SAVED, "vid.mp4"), "v", 1000);
        WAStatusActivity host = Robolectric.setupActivity(WAStatusActivity.class);
        Intent opened = tapRow(host, R.id.tab_saved, 1);
        assertTrue(opened.getBooleanExtra("SAVED", false));
        WAViewImageActivity pager = open(opened);
        pager.findViewById(R.id.iv_share).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does, and
        // that send intent carries the video's type and its URI under the saved folder.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.parse(PROVIDER + "WhatsAppStatusesDir/Media/WhatsApp/vid.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theSavedTabSharesAndDeletesAndNotifiesTheHost() throws Exception {
        write(new File(SAVED, "pic.jpg"), "p", 2000);
        write(new File(SAVED, "vid.mp4"), "v", 1000);
        WAStatusActivity host = Robolectric.setupActivity(WAStatusActivity.class);
        host.findViewById(R.id.tab_saved).performClick();
        idle();
        RecyclerView list = list(host);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).findViewById(R.id.img_btn_share).performClick();
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.parse(PROVIDER + "WhatsAppStatusesDir/Media/WhatsApp/vid.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing counts as one action on the host, so counter becomes "1".
        assertEquals("1", host.counter);

        View removed = row(list, 1);
        removed.findViewById(R.id.img_btn_delete).performClick();
        idle();
        // Deleting removes the file, shrinks the list to one row and raises the counter to "2".
        assertFalse(new File(SAVED, "vid.mp4").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2", host.counter);
        // The removed row, tapped before it is gone: nothing opens.
        shadowOf(host).clearNextStartedActivities();
        removed.findViewById(R.id.img_btn_share).performClick();
        removed.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        row(list, 0).findViewById(R.id.img_btn_delete).performClick();
        idle();
        assertFalse(new File(SAVED, "pic.jpg").exists());
        // Deleting the last row empties the list, shows the empty-state text and raises the
        // counter to "3".
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_no_status).getVisibility());
        assertEquals("3", host.counter);
    }

    @Test
    public void theBottomBarHidesOnScrollDownAndShowsOnScrollUp() {
        WAStatusActivity host = Robolectric.setupActivity(WAStatusActivity.class);
        idle();
        View bar = host.findViewById(R.id.bottom_bar);
        // The bar must have a laid-out height, so that its translation can be compared with it.
        assertTrue(bar.getHeight() > 0);
        // Moving the finger up from y 500 to 200 scrolls the list down and slides the bar out by
        // its full height; dragging back returns it to 0.
        drag(list(host), 500, 200);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        drag(list(host), 200, 500);
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }

    private static void write(File file, String text, long modified) throws Exception {
        Files.write(file.toPath(), text.getBytes());
        // The time is set after writing, because the write itself stamps the current time, and
        // these times decide the list order.
        file.setLastModified(modified);
    }

    private static void idle() {
        // Runs the main looper half a second ahead, so posted work and short animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static RecyclerView list(WAStatusActivity host) {
        return host.findViewById(R.id.rv_statuses);
    }

    private static View row(RecyclerView list, int position) {
        // The row must already be bound, since an unbound position yields a null holder and fails
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows a tab, taps one of its rows and returns the intent that tap started. */
    private static Intent tapRow(WAStatusActivity host, int tab, int position) {
        host.findViewById(tab).performClick();
        idle();
        row(list(host), position).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static WAViewImageActivity open(Intent intent) {
        // Robolectric does not launch activities from intents, so the viewer is built from the
        // recorded intent.
        WAViewImageActivity pager = Robolectric.buildActivity(WAViewImageActivity.class, intent).setup().get();
        idle();
        return pager;
    }

    /** A finger drag on the view from y0 to y1, then the bar's animation runs out. */
    private static void drag(View view, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, 10 ms apart and at x 100, take the finger from y0 to y1, giving the list
            // a real scroll gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }
}
