/*
 * Robolectric tests drive AllSelectImageFragment through its album grid and then an album's photo
 * grid. setUp registers FakeMedia under the "media" authority and grants image-read permission.
 * open attaches the fragment to a plain AppCompatActivity with a pick limit and mode, and routes
 * every listener callback into calls. tap clicks one grid cell and drains the main looper so the
 * fragment's updates land before the next assertion. Together the tests check album listing, the
 * order of picks, the count label, the limit and empty-pick toasts, and what the done button hands
 * to the listener.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.util.PickerimageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllSelectImageFragmentTest {
    /** MediaStore stand-in: three photos in two buckets, newest first. */
    public static class FakeMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and sort, so every query gets the same three
         * rows. The fragment's two albums come from bucket_id: Camera holds 11 and 12, and Shots
         * holds 21.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "bucket_id", "bucket_display_name", "orientation"});
            cursor.addRow(new Object[] {11L, "/sdcard/DCIM/Camera/a.jpg", 1, "Camera", 0});
            cursor.addRow(new Object[] {12L, "/sdcard/DCIM/Camera/b.jpg", 1, "Camera", 90});
            cursor.addRow(new Object[] {21L, "/sdcard/Pictures/Shots/c.jpg", 2, "Shots", 0});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each listener callback appends one string, and the tests compare the whole list, so an extra
     * or missing callback fails. The ok callback joins ids, orientations, count and mode with no
     * separators, for example "[12, 11][90, 0]2freestyle".
     */
    private final List<String> calls = new ArrayList<>();
    private AppCompatActivity host;
    private GridView grid;

    @Before
    public void setUp() {
        // Registered before any fragment opens, so the fragment's first query to the "media"
        // authority reaches FakeMedia.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * The limit, mode and listener are set before commitNow, so they are in place when the
     * fragment builds its view. grid is looked up only after the commit because R.id.grid_picker
     * exists once that view is attached.
     */
    private AllSelectImageFragment open(int max, String mode) {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        AllSelectImageFragment fragment = new AllSelectImageFragment();
        fragment.setPickInfo(max, mode);
        fragment.setGalleryListener(new AllSelectImageFragment.GalleryListener() {
            @Override public void onGalleryCancel() { calls.add("cancel"); }
            @Override public void onGalleryOkImageArray(long[] ids, int[] orientations, int i, String m) {
                calls.add(Arrays.toString(ids) + Arrays.toString(orientations) + i + m);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        grid = host.findViewById(R.id.grid_picker);
        idle();
        return fragment;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int position) {
        // getChildAt(position) equals the adapter position only while position 0 is the first
        // visible cell, which holds for these two-item grids.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        idle();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAlbumsAndHandsOnSelectedPhotosWithTheirOrientations() {
        // A 40x20 bitmap whose identity, not its pixels, is checked: assertSame below proves the
        // album cell shows this exact instance.
        Bitmap stub = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(stub);
        open(9, "freestyle");
        assertEquals(2, grid.getChildCount());
        assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("2", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_album_count)).getText().toString());
        assertEquals("Shots", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_album_name)).getText().toString());
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.iv_album_thumb);
        assertSame(stub, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
        // Turning a thumbnail recycles the store's one stub: photo 12 (90) gets none from here on.
        ShadowMediaStore.setStubBitmapForThumbnails(null);

        // Tapping the first album swaps the grid to that album's photos, 11 then 12 in provider
        // order, and sets the title to the album name.
        tap(0);
        assertEquals("Camera", text(R.id.tv_picker_title));
        assertEquals(2, grid.getChildCount());
        // Picks 12 first and then 11. Done reports ids in tap order with their own orientations,
        // so the result is [12, 11][90, 0], count 2 and mode "freestyle", while the label reads
        // selected over max, "2/9".
        tap(1);
        tap(0);
        assertTrue(((PickerimageView) grid.getChildAt(0).findViewById(R.id.iv_photo_thumb)).isSelected());
        assertEquals("2/9", text(R.id.tv_picker_count));
        host.findViewById(R.id.btn_picker_done).performClick();
        assertEquals(Arrays.asList("[12, 11][90, 0]2freestyle"), calls);
    }

    @Test
    public void selectsAtMostMaxAndNeedsOnePhoto() {
        // A limit of 1 with nothing picked yet. Done gives only a toast, because calls ends up
        // holding just the single entry from the final done.
        open(1, "edit");
        host.findViewById(R.id.btn_picker_done).performClick();
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        // First tap opens the Camera album and the second picks photo 11. The tap on 12 then
        // exceeds the limit of 1, so it gets the toast and stays unselected.
        tap(0);
        tap(0);
        tap(1);
        assertEquals("You can select up to 1 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(((PickerimageView) grid.getChildAt(1).findViewById(R.id.iv_photo_thumb)).isSelected());
        // Unpicking 11 frees the slot, so 12 can be picked, giving "1/1" and then "[12][90]1edit".
        tap(0);
        tap(1);
        assertEquals("1/1", text(R.id.tv_picker_count));
        host.findViewById(R.id.btn_picker_done).performClick();
        assertEquals(Arrays.asList("[12][90]1edit"), calls);
    }
}
