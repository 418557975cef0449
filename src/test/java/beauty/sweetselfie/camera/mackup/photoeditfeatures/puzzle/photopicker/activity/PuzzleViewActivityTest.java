/*
 * Robolectric tests of the collage screen, drawn with native graphics at mdpi, so one dp is one
 * pixel on the 360 by 640 screen. open serves solid red, green and blue PNGs through the shadow
 * content resolver under media ids from 100 upward, then starts the activity and idles the main
 * looper. The tests compare colours at cell centres of the captured picture, tap cells and press
 * save. They use await where a result arrives from another thread. The last test checks that the
 * screen finishes when fewer than two photos can be read.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.SaveAndShareActivity;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleLayout;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleView;
import beauty.sweetselfie.camera.mackup.util.Fileutils;
import beauty.sweetselfie.camera.mackup.util.Puzzleutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PuzzleViewActivityTest {
    /**
     * Photo i is filled with COLORS[i], so at most three photos can be made readable.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Starts the screen as the picker's "collage" mode does, with n solid-colour photos. */
    private PuzzleViewActivity open(int n, int readable) {
        // Ids run 100, 101 and so on. Only the first readable ids get a stream; the rest cannot be
        // read. Every orientation passed is 0.
        Context context = RuntimeEnvironment.getApplication();
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            ids[i] = 100 + i;
            if (i < readable) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]);
                byte[] png = png(COLORS[i]);
                // The supplier opens a new stream over the same bytes on each call, so a photo can
                // be read more than once.
                shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
            }
        }
        Intent intent = new Intent(context, PuzzleViewActivity.class).putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[n]).putExtra("IsEdit", true);
        // visible() lets the puzzle view get laid out with a real size before any test reads its
        // width.
        PuzzleViewActivity activity = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * PNG is lossless, so decoded pixels keep the exact colour that the assertions compare.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Colour at the middle of cell i of the saved picture. */
    private static int cellColor(Bitmap shot, PuzzleLayout layout, int i) {
        // getBounds scales cell i to the bitmap's size, so one layout serves both the view and its
        // capture.
        RectF b = layout.getBounds(i, shot.getWidth(), shot.getHeight());
        return shot.getPixel((int) b.centerX(), (int) b.centerY());
    }

    private static void tap(PuzzleView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for work off the main thread to post its result. */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 500 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = result.get();
        }
        return value;
    }

    /**
     * The first layout for three photos is the default. Cell i shows photo i's colour, both there
     * and after strip item 3 switches to the fourth layout. findViewHolderForAdapterPosition(3)
     * needs item 3 to be laid out on screen.
     */
    @Test
    public void showsEachPhotoInItsCellAndChangesLayout() {
        PuzzleViewActivity activity = open(3, 3);
        assertSame(activity, PuzzleViewActivity.getInstance());
        PuzzleView view = activity.findViewById(R.id.puzzle_view);
        List<PuzzleLayout> layouts = Puzzleutils.getPuzzleLayouts(3);
        assertEquals(layouts.get(0), view.getPuzzleLayout());
        Bitmap shot = Fileutils.createBitmap(view);
        assertEquals(view.getWidth(), shot.getWidth());
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[i], cellColor(shot, layouts.get(0), i));
        }

        RecyclerView strip = activity.findViewById(R.id.rv_puzzle_layouts);
        assertEquals(layouts.size(), strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(layouts.get(3), view.getPuzzleLayout());
        shot = Fileutils.createBitmap(view);
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[i], cellColor(shot, layouts.get(3), i));
        }
    }

    /**
     * Before any tap, replaceCurrentPiece leaves cell 1 green. Tapping cell 1's centre selects it,
     * and drawing the view directly then shows a non-white pixel near the top-right edge. The
     * capture after the replacement is white there and shows cell 1 in yellow. A scan of every
     * fourth pixel on both axes finds changes only in cell 1, or within 2 px of it horizontally or
     * vertically.
     */
    @Test
    public void replacesOnlyTheSelectedPiece() {
        PuzzleViewActivity activity = open(2, 2);
        PuzzleView view = activity.findViewById(R.id.puzzle_view);
        PuzzleLayout layout = view.getPuzzleLayout();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        PuzzleViewActivity.getInstance().replaceCurrentPiece(photo);
        Bitmap before = Fileutils.createBitmap(view);
        assertEquals(Color.GREEN, cellColor(before, layout, 1));

        RectF cell = layout.getBounds(1, view.getWidth(), view.getHeight());
        tap(view, cell.centerX(), cell.centerY());
        Bitmap outlined = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(outlined));
        assertNotEquals(Color.WHITE, outlined.getPixel(view.getWidth() - 10, 0));
        PuzzleViewActivity.getInstance().replaceCurrentPiece(photo);
        Bitmap after = Fileutils.createBitmap(view);
        assertEquals(Color.WHITE, after.getPixel(view.getWidth() - 10, 0));
        assertEquals(Color.YELLOW, cellColor(after, layout, 1));
        int changed = 0, w = after.getWidth(), h = after.getHeight();
        for (int y = 0; y < after.getHeight(); y += 4) {
            for (int x = 0; x < after.getWidth(); x += 4) {
                if (after.getPixel(x, y) != before.getPixel(x, y)) {
                    changed++;
                    // the changed pixel lies in cell 1 or on its antialiased edge
                    boolean near = false;
                    for (int d = -2; d <= 2; d++) {
                        near |= layout.areaAt(x + d, y, w, h) == 1 || layout.areaAt(x, y + d, w, h) == 1;
                    }
                    assertTrue(near);
                }
            }
        }
        assertTrue(changed > 0);
    }

    /**
     * The first save gets the stream that throws on flush, so the failure toast must appear and no
     * screen may start. The second save writes to the stream for id 2. It opens
     * SaveAndShareActivity with a path under DCIM/Selfie Beauty Camera/images, named by eight
     * digits, an underscore and six digits. The decoded JPEG must match the view's size.
     */
    @Test
    public void savesTheCollageAndOpensSaveAndShare() throws Exception {
        PuzzleViewActivity activity = open(2, 2);
        PuzzleView view = activity.findViewById(R.id.puzzle_view);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // with no media provider, the screen's inserts get EXTERNAL_CONTENT_URI/1, /2, ...
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new ByteArrayOutputStream() {
                    @Override
                    public void flush() throws IOException {
                        throw new IOException("disk full");
                    }
                });
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), jpeg);
        View save = activity.findViewById(R.id.btn_puzzle_save);
        save.performClick();
        assertEquals(activity.getString(R.string.puzzle_save_failed), await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(activity).getNextStartedActivity());

        save.performClick();
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        assertTrue(path, path.matches(".*/DCIM/Selfie Beauty Camera/images/\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
    }

    /**
     * With only one of two ids readable, the screen finishes and getInstance does not return it.
     * An intent without extras finishes it too.
     */
    @Test
    public void closesWithoutTwoReadablePhotos() {
        PuzzleViewActivity activity = open(2, 1);
        assertTrue(activity.isFinishing());
        assertNotSame(activity, PuzzleViewActivity.getInstance());
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class);
        assertTrue(Robolectric.buildActivity(PuzzleViewActivity.class, bare).setup().get().isFinishing());
    }
}
