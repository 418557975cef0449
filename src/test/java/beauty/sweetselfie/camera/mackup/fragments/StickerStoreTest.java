/*
 * Robolectric tests cover the sticker store against a LocalServer whose StickerRoutes turn each
 * folder under packs into a category with a zip. The first test fetches the categories through the
 * app's Retrofit APIService and checks that DBHelper caches and updates them. The other tests open
 * StickersFragment in Host, download a pack into the files directory, check the grid, and tap a
 * sticker so that Host.addSticker receives its bitmap. A failed download is shown to leave nothing
 * behind and to allow a retry.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static beauty.sweetselfie.camera.mackup.activity.PickerModesTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.constatns.APIService;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.db.DBHelper;
import beauty.sweetselfie.camera.mackup.model.Category;
import beauty.sweetselfie.camera.mackup.util.OnclickStickerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.StickerRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerStoreTest {
    /** The host a sticker page needs: it takes the tapped stickers. */
    public static class Host extends AppCompatActivity implements OnclickStickerListener {
        /**
         * Each tapped sticker's bitmap is appended in order, so a test can check how many arrived
         * and their pixels.
         */
        final List<Bitmap> added = new ArrayList<>();

        @Override
        public void addSticker(Bitmap bitmap) {
            added.add(bitmap);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File packs;
    private LocalServer server;

    @Before
    public void serveTwoPacks() throws IOException {
        packs = tmp.newFolder("packs");
        // hearts gets two pngs and a text file that the grid must leave out. stars gets one png.
        png(new File(packs, "hearts/a.png"), Color.RED);
        png(new File(packs, "hearts/b.png"), Color.GREEN);
        Files.write(new File(packs, "hearts/0-notes.txt").toPath(), "not a sticker".getBytes());
        png(new File(packs, "stars/c.png"), Color.BLUE);
        server = LocalServer.start();
        System.getProperties().putAll(StickerRoutes.register(server, packs));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void categoriesComeFromTheServerAndAreCached() throws IOException {
        // Built on BaseUrl.stickers() as the app would build it. The second category is Stars,
        // with order "2" and a zip URL formed from the zip base plus the folder name.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseUrl.stickers())
                .addConverterFactory(GsonConverterFactory.create()).build();
        ArrayList<Category.Data> fetched = retrofit.create(APIService.class).getCategories().execute().body().getData();
        assertEquals(2, fetched.size());
        assertEquals("Stars", fetched.get(1).getCategory_name());
        assertEquals(BaseUrl.stickerZips() + "stars.zip", fetched.get(1).getCategory_zip_url());
        assertEquals("2", fetched.get(1).getOrder());

        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The database starts empty in each test. The first inserted row gets id 1 and keeps the
        // fetched thumbnail and zip URL.
        assertTrue(db.getCategory().isEmpty());
        db.insertCAT(fetched.get(0));
        Category.Data hearts = db.getCategory().get(0);
        assertEquals(1, hearts.getId());
        assertEquals("Hearts", hearts.getCategory_name());
        assertEquals(fetched.get(0).getCategory_small_thumb(), hearts.getCategory_small_thumb());
        assertEquals(fetched.get(0).getCategory_zip_url(), hearts.getCategory_zip_url());
        // A later fetch updates the cached row and adds the one the cache lacked.
        fetched.get(0).setCategory_name("Love");
        // updateCategory both renames the cached Hearts row and inserts Stars, which was missing,
        // leaving two rows in order.
        db.updateCategory(fetched.get(0));
        db.updateCategory(fetched.get(1));
        List<Category.Data> cached = db.getCategory();
        assertEquals(2, cached.size());
        assertEquals("Love", cached.get(0).getCategory_name());
        assertEquals("Stars", cached.get(1).getCategory_name());
    }

    @Test
    public void aPackIsDownloadedListedAndATapAddsThatSticker() throws InterruptedException {
        Host host = Robolectric.setupActivity(Host.class);
        StickersFragment page = open(host, "hearts");
        assertEquals(View.VISIBLE, page.tv_download.getVisibility());
        page.tv_download.performClick();
        // Two grid cells, not three, show that the unzipped text file was skipped. The wait also
        // needs adpt set, which happens once the download is listed.
        idleUntil(() -> page.adpt != null && page.rv_sticker.getChildCount() == 2);

        assertTrue(new File(host.getFilesDir(), "hearts/b.png").isFile());
        assertEquals("100%", page.tvPercentage.getText().toString());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.tv_download.getVisibility());

        // The grid lists the pngs only, in the folder's order; tap the green one.
        tap(page.rv_sticker, "b".equals(page.adpt.gridlist.get(0).getName()) ? 0 : 1);
        assertEquals(1, host.added.size());
        // Every pixel of b.png is green, so (4,4) identifies which sticker was added.
        assertEquals(Color.GREEN, host.added.get(0).getPixel(4, 4));
    }

    @Test
    public void aFailedDownloadCanBeRetried() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        // There is no moons folder, so the zip request fails. Once isDownloading clears, the
        // download button is back, the bar is hidden and no partial zip remains.
        StickersFragment page = open(host, "moons");
        page.tv_download.performClick();
        idleUntil(() -> !page.isDownloading);
        assertEquals(View.VISIBLE, page.tv_download.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertFalse(new File(host.getFilesDir(), "moons.zip").exists());

        // Creating the folder makes the same pack fetchable, and a second press of the same button
        // then succeeds.
        png(new File(packs, "moons/m.png"), Color.YELLOW);
        page.tv_download.performClick();
        idleUntil(() -> page.adpt != null && page.rv_sticker.getChildCount() == 1);
        assertTrue(new File(host.getFilesDir(), "moons/m.png").isFile());
    }

    private StickersFragment open(Host host, String pack) {
        // The arguments are a thumbnail URL, the pack's zip URL under BaseUrl.stickerZips(), and
        // 0.
        StickersFragment page = (StickersFragment) StickersFragment.getInstance(
                server.url("/thumbs/hearts/a.png"), BaseUrl.stickerZips() + pack + ".zip", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static void tap(RecyclerView grid, int position) {
        // Sends a down and an up 50 ms apart at the cell's centre, so the tap reaches the grid's
        // own touch handling. findViewByPosition returns null for a position that is not laid out.
        View child = grid.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void png(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        // A 16x16 image filled with one colour, so any pixel tells which file was loaded.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
