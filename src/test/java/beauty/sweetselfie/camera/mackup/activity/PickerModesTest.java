/*
 * Robolectric tests that run each home-screen picker button through AllAlbumActivity into the
 * editor, the grid collage PuzzleViewActivity and the freestyle CollageActivity. setUp registers
 * the Media provider under the media authority and gives each image id PNG bytes. Any insert
 * returns id 99, whose output stream fills saved. A LocalServer serves a hearts sticker pack from
 * a temporary folder. pick drives the picker from button to Done, next builds the started screen
 * with a visible window, and idleUntil polls for work done off the main thread.
 */
package beauty.sweetselfie.camera.mackup.activity;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.fragments.AllSelectImageFragmentTest;
import beauty.sweetselfie.camera.mackup.freestyle.colorpicker.ColorPickerDialog;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleView;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.photopicker.activity.PuzzleViewActivity;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.TextSticker;
import beauty.sweetselfie.camera.mackup.util.Fileutils;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** The home screen's picker modes, the picker's cancel, and the picks the collage screens make. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PickerModesTest {
    /** Albums: photos 11 (red, 400 px), 12 (green, 100) | 21 (blue, 60). A save gets id 99. */
    public static class Media extends AllSelectImageFragmentTest.FakeMedia {
        /**
         * Every insert ignores its values and returns id 99, so whatever the screen saves lands in
         * the saved buffer.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return image(99); }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();
    private LocalServer server;
    private HomeScreenActivity home;

    @Before
    public void setUp() throws IOException {
        // media is the authority of MediaStore uris, so the app's queries reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission up front lets the picker list photos without asking for it.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Each row is an id, an edge length in pixels and a colour; each photo is a square PNG of
        // that colour.
        for (int[] p : new int[][]{{11, 400, RED}, {12, 100, GREEN}, {21, 60, BLUE}}) {
            byte[] png = png(p[1], p[2]);
            // png is a local copy per loop pass, so each supplier returns a new stream of its own
            // image.
            resolver.registerInputStreamSupplier(image(p[0]), () -> new ByteArrayInputStream(png));
        }
        resolver.registerOutputStream(image(99), saved);
        File packs = tmp.newFolder();
        new File(packs, "hearts").mkdir();
        Files.write(new File(packs, "hearts/a.png").toPath(), png(16, YELLOW));
        server = LocalServer.start();
        // StickerRoutes returns properties for this server and folder, and they are set
        // process-wide before the home screen starts.
        System.getProperties().putAll(StickerRoutes.register(server, packs));
        home = Robolectric.setupActivity(HomeScreenActivity.class);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, since each setUp starts a new one.
        server.stop();
    }

    static Uri image(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    static byte[] png(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for up to 10 s of work off the main thread. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of a 25 ms sleep and a looper idle, about 10 s; the sleep gives
        // background threads time, and the assertion fails if done never holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(Object in, int id) {
        (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id)).performClick();
        idle();
    }

    static void tap(View view, float x, float y) {
        // DOWN at time 0 and UP at 50 ms at the same point form a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens the picker by the button, taps the album (-1: none) and its photos, then Done. */
    static AllAlbumActivity pick(Activity from, int button, int album, int... photos) {
        click(from, button);
        // The picker is started for a result; its captured intent builds AllAlbumActivity.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        AllAlbumActivity picker = Robolectric.buildActivity(AllAlbumActivity.class, intent).setup().get();
        idle();
        GridView grid = picker.findViewById(R.id.grid_picker);
        // With album >= 0 the loop starts at -1, so the album cell is tapped first, then each
        // photo by its grid index; for example album 1 and photo 0 pick photo 21, the blue one.
        for (int i = album < 0 ? 0 : -1; i < photos.length; i++) {
            int p = i < 0 ? album : photos[i];
            // The position and the id passed are both the grid index p.
            grid.performItemClick(grid.getChildAt(p), p, p);
            idle();
        }
        click(picker, R.id.btn_picker_done);
        return picker;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // visible() attaches a window, so the views are measured and laid out before pixels are
        // read.
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    static Bitmap draw(CollageActivity collage) {
        View view = collage.mPhotoView;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            // JUnit's delta form passes when a channel differs by at most 12.
            assertEquals(expected >> shift & 255, actual >> shift & 255, 12);
        }
    }

    @Test
    public void editAndFilterOpenTheEditorOnThePickedPhotoAndCancelClosesThePicker() {
        for (int button : new int[]{R.id.btn_home_edit, R.id.btn_home_filter}) {
            FilterPhotoActivity editor = next(pick(home, button, 1, 0), FilterPhotoActivity.class);
            // Pixel (30,30) is the centre of the 60 px blue photo.
            assertEquals(BLUE, editor.mPhotoEditorView.getCurrentBitmap().getPixel(30, 30));
        }
        // Album 0 is opened with no photo tapped; back returns to the album list, and the picker's
        // own back button must finish it.
        AllAlbumActivity picker = pick(home, R.id.btn_home_edit, 0);
        picker.getOnBackPressedDispatcher().onBackPressed(); // to the albums
        click(picker, R.id.btn_picker_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void collageNeedsTwoPhotosAndChangeReplacesTheSelectedPiece() {
        // With a single photo the picker stays open and shows the toast.
        assertFalse(pick(home, R.id.btn_home_collage, 0, 0).isFinishing());
        assertEquals("Add at least 2 images", ShadowToast.getTextOfLatestToast());
        PuzzleViewActivity puzzle = next(pick(home, R.id.btn_home_collage, 0, 0, 1), PuzzleViewActivity.class);
        PuzzleView view = puzzle.findViewById(R.id.puzzle_view);
        // The bounds of pieces 0 and 1 are taken at the view's current size, so the taps and
        // checks below hit each piece's centre.
        RectF left = view.getPuzzleLayout().getBounds(0, view.getWidth(), view.getHeight());
        RectF right = view.getPuzzleLayout().getBounds(1, view.getWidth(), view.getHeight());
        // Tapping the right piece selects it for the replace button.
        tap(view, right.centerX(), right.centerY());
        assertTrue(pick(puzzle, R.id.btn_puzzle_replace, 1, 0).isFinishing());
        Bitmap shot = Fileutils.createBitmap(view);
        // The left piece keeps the red photo, and only the selected piece is replaced by blue.
        assertEquals(RED, shot.getPixel((int) left.centerX(), (int) left.centerY()));
        assertEquals(BLUE, shot.getPixel((int) right.centerX(), (int) right.centerY()));
    }

    @Test
    public void freestyleTakesPhotosStickersTextBackgroundAndBorderThenSaves() throws Exception {
        // Done with no album and no photo must show the toast.
        pick(home, R.id.btn_home_freestyle, -1);
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        CollageActivity collage = next(pick(home, R.id.btn_home_freestyle, 0, 0, 1), CollageActivity.class);
        // Each photo at half size, centred on (540, 929.5): the red one 200 px wide, the green 50.
        assertNear(GREEN, draw(collage).getPixel(540, 930));
        // x 460 falls inside the 200 px red photo and outside the 50 px green one.
        assertNear(RED, draw(collage).getPixel(460, 930));
        AllAlbumActivity more = pick(collage, R.id.iv_gallery, 1, 0);
        // The picker's result is handed to the collage by hand, as the system would deliver it.
        shadowOf(collage).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // The added blue photo is drawn on top at the centre.
        assertNear(BLUE, draw(collage).getPixel(540, 930));

        click(collage, R.id.iv_stickers);
        // The sticker panel builds its views after a load, so the test waits for the download
        // button, then for the one downloaded sticker cell.
        idleUntil(() -> collage.findViewById(R.id.tv_download) != null);
        click(collage, R.id.tv_download);
        RecyclerView grid = collage.findViewById(R.id.grid);
        idleUntil(() -> grid.getChildCount() == 1);
        // The tap lands 5 px inside the only cell.
        tap(grid, grid.getChildAt(0).getX() + 5, grid.getChildAt(0).getY() + 5);
        click(collage, R.id.iv_text);
        Dialog editor = collage.textEditorDialogFragment.requireDialog();
        ((EditText) editor.findViewById(R.id.et_add_text)).setText("Hi");
        click(editor, R.id.tv_text_done);
        // The sticker comes first and the text Hi second.
        assertEquals(2, collage.mPhotoEditorView.getStickers().size());
        assertTrue(collage.mPhotoEditorView.getStickers().get(1) instanceof TextSticker);
        // An edit result carrying Uri.EMPTY is delivered; the test only needs the screen to keep
        // going after it.
        collage.onActivityResult(CollageActivity.REQUEST_EDIT_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.EMPTY));

        click(collage, R.id.iv_bg);
        collage.rvBackground.getChildAt(2).performClick(); // insta_bg_3
        click(collage, R.id.exitapply);
        click(collage, R.id.iv_shadow);
        assertEquals(View.VISIBLE, collage.layoutBottomSheet.getVisibility());
        for (int id : new int[]{R.id.btn_border_color, R.id.btn_border_close, R.id.iv_bg}) { // whole words
            TextView word = id == R.id.iv_bg ? collage.findViewById(id) : collage.mBorderShadowOptionDialog.findViewById(id);
            // Each label must be visible and fit on one line.
            assertTrue(word.isShown() && word.getWidth() > 0 && word.getLineCount() == 1);
        }
        ((SeekBar) collage.mBorderShadowOptionDialog.findViewById(R.id.sb_border_size)).setProgress(12);
        click(collage.mBorderShadowOptionDialog, R.id.btn_border_color);
        ((ViewGroup) collage.mColorPickerDialog.findViewById(R.id.color_palette)).getChildAt(4).performClick();
        click(collage.mColorPickerDialog, R.id.color_ok);
        click(collage.mBorderShadowOptionDialog, R.id.btn_border_close);
        assertFalse(collage.mBorderShadowOptionDialog.isShowing());
        click(collage, R.id.iv_close);
        // A point 106 px left of the centre must show the palette colour picked at index 4.
        assertEquals(ColorPickerDialog.PALETTE[4], draw(collage).getPixel(540 - 106, 930));

        click(collage, R.id.exitSave);
        click(ShadowDialog.getLatestDialog(), R.id.saveBtn);
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // The path given to the share screen must name a .jpg file.
        assertTrue(share.getStringExtra("path").endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved JPEG's corner must show the expected background colour within the tolerance.
        assertNear(0xFFC8E6C9, jpeg.getPixel(5, 5));
        assertNear(BLUE, jpeg.getPixel(540, 930));
        float[] sticker = collage.mPhotoEditorView.getStickers().get(0).getMappedBoundPoints();
        // The first mapped bound point is a corner of the sticker, and a point 10 px inside it
        // must be yellow.
        assertNear(YELLOW, jpeg.getPixel((int) sticker[0] + 10, (int) sticker[1] + 10));
    }
}
