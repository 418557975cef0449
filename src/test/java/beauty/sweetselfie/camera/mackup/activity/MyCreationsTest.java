/*
 * Robolectric tests for how saved photos are listed, opened, shared and deleted, on the home
 * screen's creations strip and on the My Creations list screen. save writes small files into the
 * legacy app folder or into DCIM/Selfie Beauty Camera/images, each with a set modification time,
 * so each test knows which order to expect. The @Before step places DCIM under the shared storage
 * root and empties FileProvider's static root cache, so content URIs resolve against this test's
 * storage. The helpers run the main looper before reading RecyclerView holders, tap whole rows or
 * buttons inside them, and take the next started activity from the application shadow.
 */
package beauty.sweetselfie.camera.mackup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsAdapter;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsHomeAdapter;
import beauty.sweetselfie.camera.mackup.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** A saved photo, as the pre-Android-10 save (APP_DIR) or the MediaStore save (DCIM/<app name>/images) writes it. */
    static File save(boolean q, String name, long time) throws Exception {
        // q chooses the folder: true gives the MediaStore-style DCIM folder under the shadowed
        // public directory, false gives AppConstants.APP_DIR.
        File dir = q ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Selfie Beauty Camera/images")
                : new File(AppConstants.APP_DIR);
        File file = new File(dir, name);
        // Files.write does not create missing parent folders, so the folder is made first.
        dir.mkdirs();
        // One byte is enough because these tests check only file names, order and existence, never
        // image content.
        Files.write(file.toPath(), new byte[]{1});
        // The listing is expected to sort by this time, newest first; for example 3_000_000,
        // 2_000_000 and 1_000_000 give new, mid, old.
        file.setLastModified(time);
        return file;
    }

    @Before
    public void deviceStorage() throws Exception {
        // DCIM inside the shared storage, as on a device (FileProvider's external-path root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its roots per process; each test has another storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection must open it before the map can be cleared and
        // FileProvider made to rebuild its roots from the current storage path.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs every task queued on the main looper and returns its argument unchanged, so a call can
     * be wrapped inline, as in idle(list).findViewHolderForAdapterPosition(row).
     */
    static <T> T idle(T t) {
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    /**
     * Idling first lets a pending layout pass create the holder; a row that is not laid out has no
     * holder, and this line would throw. An id of 0 clicks the whole row, and any other id clicks
     * that child view.
     */
    static void tap(RecyclerView list, int row, int id) {
        View item = idle(list).findViewHolderForAdapterPosition(row).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    /**
     * Takes the next intent recorded by startActivity off the application's queue, or null once
     * the queue is empty.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Unwraps a chooser: the wrapped EXTRA_INTENT must be ACTION_SEND, and its EXTRA_STREAM uri is
     * returned.
     */
    static Uri sharedUri(Intent chooser) {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void homeStripListsBothSaveFoldersNewestFirstAndOpensThePagerAtTheTappedPhoto() throws Exception {
        save(false, "old.jpg", 1_000_000L);
        save(true, "new.jpg", 3_000_000L);
        save(true, "mid.png", 2_000_000L);
        // notes.txt is the newest file, but the expected list leaves it out, so only image files
        // count.
        save(true, "notes.txt", 4_000_000L);
        HomeScreenActivity home = idle(Robolectric.setupActivity(HomeScreenActivity.class));
        List<String> names = new ArrayList<>();
        MyCreationsHomeAdapter.arrayList.forEach(s -> names.add(new File(s.getFull_path()).getName()));
        // The legacy old.jpg and the DCIM files are merged into one list ordered by time.
        assertEquals(List.of("new.jpg", "mid.png", "old.jpg"), names);

        // Row 1 is mid.png, so the pager must open at index 1 with that name as its title.
        tap(home.findViewById(R.id.rv_home_creations), 1, 0);
        Intent open = next();
        assertEquals(PhotoViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isHome", false));
        // Building the activity from the captured intent stands in for the system starting it.
        PhotoViewActivity pager = idle(Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get());
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        TextView title = pager.findViewById(R.id.tv_title);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("mid.png", title.getText().toString());

        // Swipe to the newest, share it, repost it to WhatsApp.
        viewPager.setCurrentItem(0);
        idle(pager);
        assertEquals("new.jpg", title.getText().toString());
        pager.findViewById(R.id.iv_share).performClick();
        // The FileProvider uri path is the root name external followed by the file's path under
        // shared storage, which is why the setup places DCIM there.
        assertEquals("/external/DCIM/Selfie Beauty Camera/images/new.jpg", sharedUri(next()).getPath());
        pager.findViewById(R.id.iv_repost).performClick();
        Intent repost = next();
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("/external/DCIM/Selfie Beauty Camera/images/new.jpg", ((Uri) repost.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The close button must finish the pager.
        pager.findViewById(R.id.exitEditMode).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void listScreenSharesAndDeletesCountingEachAction() throws Exception {
        File older = save(true, "a.jpg", 1_000_000L);
        File newer = save(true, "b.jpg", 2_000_000L);
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btn_my_creations).performClick();
        // The button's started intent is used to build MyCreationsActivity, as the system would.
        MyCreationsActivity screen = idle(Robolectric.buildActivity(MyCreationsActivity.class, next()).setup().get());
        RecyclerView list = screen.findViewById(R.id.rv_creations);
        TextView empty = screen.findViewById(R.id.tv_no_creations);
        List<String> counts = new ArrayList<>();
        // The listener collects the counter value reported for each counted action; the share and
        // the two deletes below produce "1", "2", "3".
        screen.adapter.register((msg, context) -> counts.add(msg));

        tap(list, 1, 0);
        Intent open = next();
        // Row 1 holds the older a.jpg, and pos carries that adapter index; isHome is false when
        // the pager is opened from this screen.
        assertEquals(1, open.getIntExtra("pos", -1));
        assertFalse(open.getBooleanExtra("isHome", true));

        // Row 0 is b.jpg, the newer photo.
        tap(list, 0, R.id.img_btn_share);
        Intent chooser = next();
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals("/external/DCIM/Selfie Beauty Camera/images/b.jpg", sharedUri(chooser).getPath());

        // The row view is held on to so the click below reaches it after its photo is gone, before
        // any new layout pass.
        View first = idle(list).findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.img_btn_download).performClick();
        assertFalse(newer.exists());
        // Its share, tapped before the list is laid out again: nothing opens or counts.
        first.findViewById(R.id.img_btn_share).performClick();
        assertNull(next());
        // One photo is left, so the empty message stays hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        tap(list, 0, R.id.img_btn_download);
        assertFalse(older.exists());
        // After the second delete and a layout pass there are no rows, and the empty message
        // appears.
        assertEquals(0, idle(list).getChildCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No photos available \nCreate some photos & come back again", empty.getText().toString());
        assertEquals(List.of("1", "2", "3"), counts);

        // The counter runs 1..7, then starts again.
        screen.getSharedPreferences("PREFRENCE", 0).edit().putString("ALL", "7").commit();
        // With "7" stored under ALL in the PREFRENCE prefs, the next call reports "7" and the one
        // after it reports "1".
        screen.adapter.sharePerAds();
        assertEquals("7", counts.get(3));
        screen.adapter.sharePerAds();
        assertEquals("1", counts.get(4));
    }

    @Test
    public void deletingFromAListWithoutEmptyMessageWorks() throws Exception {
        File photo = save(true, "c.jpg", 1_000_000L);
        // The adapter is built straight from MyCreationsActivity.creations with the application
        // context, so no activity and no empty-message view exist.
        MyCreationsAdapter adapter = new MyCreationsAdapter(RuntimeEnvironment.getApplication(), MyCreationsActivity.creations(RuntimeEnvironment.getApplication()));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Measuring and laying out by hand at 400x800 creates row 0's holder without any window.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_btn_download).performClick();
        assertFalse(photo.exists());
        // Deleting still removes the file and the row when there is no empty message to update.
        assertEquals(0, adapter.getItemCount());
    }
}
