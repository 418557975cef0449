/*
 * Robolectric tests, run with native graphics, for the filter editor FilterPhotoActivity, the
 * save-and-share screen and the image and video viewers. Test photos are JPEGs made in memory, red
 * on the left half and blue on the right, and served through the shadow content resolver under
 * MediaStore image ids. A save is captured by registering an output stream on image id 1.
 * AsyncTask work runs inline, and idle advances the main looper by two seconds, so loading and
 * saving finish before any assertion. Colours are compared per channel within a tolerance to
 * absorb JPEG loss. share() prepares a saved file under DCIM and the FileProvider before starting
 * SaveAndShareActivity.
 */
package beauty.sweetselfie.camera.mackup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterutils;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.SystemUtil;
import beauty.sweetselfie.camera.mackup.view.Rateingdialog;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * RED and BLUE differ strongly in their red and blue channels, so a greyed result fails both
     * colour checks.
     */
    static final int RED = Color.rgb(200, 40, 40);
    static final int BLUE = Color.rgb(40, 40, 200);
    /**
     * resolver is set anew in setUp for each test; saved is set only by share() and read later by
     * the preview test.
     */
    ShadowContentResolver resolver;
    File saved;

    @Before
    public void setUp() {
        // Runnable::run executes each AsyncTask's background work on the calling thread, so its
        // result is ready once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /** A JPEG, red on the left half, blue on the right. */
    static byte[] photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled blue, then the clip limits the red fill to x from 0 to w/2;
        // at 400 px wide, columns 0 to 199 are red.
        b.eraseColor(BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(0, 0, w / 2, h);
        c.drawColor(RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 still loses a little, which is why assertColor allows a tolerance.
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static Uri image(long id) {
        // Builds the MediaStore external images uri with the id appended; the resolver
        // registrations below are keyed on it.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** As the gallery picker opens it, on a MediaStore photo. */
    FilterPhotoActivity open(int w, int h, int orientation) {
        byte[] jpeg = photo(w, h);
        // The supplier returns a new stream on each call, so the photo can be read more than once.
        resolver.registerInputStreamSupplier(image(7), () -> new ByteArrayInputStream(jpeg));
        // The id and orientation arrays line up index by index, here one photo with id 7.
        return idle(Robolectric.buildActivity(FilterPhotoActivity.class, new Intent().putExtra("photo_id_list", new long[]{7})
                .putExtra("photo_orientation_list", new int[]{orientation}).putExtra("IsEdit", true)).setup().get());
    }

    static <T> T idle(T t) {
        // idleFor runs tasks due within the next two seconds, including delayed ones such as
        // loader timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return t;
    }

    void pickFilter(FilterPhotoActivity a, String config) {
        // The row is the position of the exact config string in EFFECT_CONFIGS, so the string must
        // match an entry.
        int row = Arrays.asList(Filterutils.EFFECT_CONFIGS).indexOf(config);
        a.mRvFilters.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Save, then the dialog's save; the JPEG written to MediaStore. */
    Bitmap save(FilterPhotoActivity a, OutputStream sink) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The screen's first insert into Robolectric's fake MediaStore gets id 1.
        resolver.registerOutputStream(image(1), sink != null ? sink : out);
        a.findViewById(R.id.exitSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.saveBtn).performClick();
        idle(a);
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    static int pixel(Bitmap b, float fx) {
        // Samples the middle row at fraction fx of the width: 0.25 falls in the red half and 0.75
        // in the blue half.
        return b.getPixel((int) (b.getWidth() * fx), b.getHeight() / 2);
    }

    static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, ignoring alpha; each channel must differ
        // by less than 12, and a failure shows the actual colour in hex.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 12);
        }
    }

    static void assertGrey(int c) {
        // Grey means red and blue match green within the tolerance; RED's red channel is 200, and
        // a greyed red pixel must sit more than 100 away from it, so an unfiltered red fails.
        assertColor(Color.rgb(Color.green(c), Color.green(c), Color.green(c)), c);
        assertTrue(Math.abs(Color.red(c) - Color.red(RED)) > 100);
    }

    @Test
    public void opensLargePhotoScaledAndTurnedWithFilterStrip() {
        FilterPhotoActivity a = open(3000, 2000, 90);
        Bitmap shown = a.mPhotoEditorView.getCurrentBitmap();
        // A 3000x2000 photo at orientation 90 is expected as 1000x1500: turned to 2000x3000, then
        // scaled to half.
        assertEquals("1000x1500", shown.getWidth() + "x" + shown.getHeight());
        // Turning clockwise moves the red left half to the top, so (500, 200) must be red.
        assertColor(RED, shown.getPixel(500, 200));
        assertTrue(a.mPhotoEditorView.isShown() && a.mPhotoEditorView.getHeight() > 0);
        // The filter strip has one row per EFFECT_CONFIGS entry.
        assertEquals(Filterutils.EFFECT_CONFIGS.length, a.mRvFilters.getAdapter().getItemCount());
    }

    @Test
    public void filterSavedAsJpegOpensShareScreen() {
        FilterPhotoActivity a = open(400, 300, 0);
        pickFilter(a, "saturation 0");
        // saturation 0 must grey the red half in the saved JPEG.
        assertGrey(pixel(save(a, null), 0.25f));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        // The name must be eight digits, an underscore, six digits, any suffix and .jpg, in the
        // DCIM app folder.
        assertTrue(next.getStringExtra("path").matches(".*/DCIM/Selfie Beauty Camera/images/\\d{8}_\\d{6}.*\\.jpg"));
    }

    @Test
    public void intensityZeroSavesTheOriginal() {
        FilterPhotoActivity a = open(400, 300, 0);
        pickFilter(a, "sepia 1");
        // At zero intensity the saved halves must keep their original colours although a filter is
        // picked.
        a.filterIntensity.setProgress(0);
        Bitmap saved = save(a, null);
        assertColor(RED, pixel(saved, 0.25f));
        assertColor(BLUE, pixel(saved, 0.75f));
    }

    @Test
    public void compareShowsTheOriginalWhileHeld() {
        FilterPhotoActivity a = open(400, 300, 0);
        pickFilter(a, "saturation 0");
        // Holding compare (DOWN) shows the unfiltered photo; UP restores the filtered one, and so
        // does CANCEL below.
        a.compareFilter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertColor(RED, drawn(a.mPhotoEditorView));
        a.compareFilter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertGrey(drawn(a.mPhotoEditorView));
        a.compareFilter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.compareFilter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertGrey(drawn(a.mPhotoEditorView));
    }

    static int drawn(View v) {
        // Renders the view into a bitmap of its own size and samples it at a quarter of the width.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return pixel(b, 0.25f);
    }

    @Test
    public void cameraPathOpensAndPickedPhotoIsTurnedByExifAndFlipsAreMirrored() throws Exception {
        // The name contains a space, so the camera path's handling of such a path is exercised.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera photo.jpg");
        Files.write(file.toPath(), photo(40, 20));
        FilterPhotoActivity a = idle(Robolectric.buildActivity(FilterPhotoActivity.class,
                new Intent().putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("IsCamera", true)).setup().get());
        Bitmap captured = a.mPhotoEditorView.getCurrentBitmap();
        // A small camera photo is shown at its own size and unturned.
        assertEquals("40x20", captured.getWidth() + "x" + captured.getHeight());
        assertColor(RED, captured.getPixel(10, 10));
        assertColor(BLUE, captured.getPixel(30, 10));

        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // EXIF orientation 6 means turn 90 degrees clockwise.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        byte[] tagged = Files.readAllBytes(file.toPath());
        resolver.registerInputStreamSupplier(image(9), () -> new ByteArrayInputStream(tagged));
        // A picked result with request code 123 reloads the editor from the uri; the 40x20 photo
        // becomes 20x40, with red at the top and blue at the bottom.
        a.onActivityResult(123, Activity.RESULT_OK, new Intent().setData(image(9)));
        Bitmap shown = a.mPhotoEditorView.getCurrentBitmap();
        assertEquals(20, shown.getWidth());
        assertColor(RED, shown.getPixel(10, 5));
        assertColor(BLUE, shown.getPixel(10, 35));

        // Where EXIF orientations 2-8 put the marked pixel (0,0) of a 3 x 2 bitmap.
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.BLACK);
        // Orientation 1 needs no change, and the same instance must come back.
        assertSame(b, SystemUtil.rotateBitmap(b, 1));
        // Entry o-2 is where (0,0) lands for orientation o: for example 2, a horizontal mirror,
        // gives (2,0), and 3, a half turn, gives (2,1).
        int[][] at = {{2, 0}, {2, 1}, {0, 1}, {0, 0}, {1, 0}, {1, 2}, {0, 2}};
        for (int o = 2; o <= 8; o++) {
            Bitmap r = SystemUtil.rotateBitmap(b, o);
            // Orientations 5 to 8 swap the axes, so the 3-wide bitmap becomes 2 wide.
            assertEquals(o < 5 ? 3 : 2, r.getWidth());
            assertEquals("" + o, Color.BLACK, r.getPixel(at[o - 2][0], at[o - 2][1]));
        }
    }

    @Test
    public void failedSaveShowsItsMessage() {
        FilterPhotoActivity a = open(400, 300, 0);
        // Every write throws, so the save fails; the expected result is a toast and no next
        // screen.
        save(a, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        assertEquals("Oop! Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void photoThatCannotBeOpenedShowsTheMessageWithoutTheLoader() {
        // With no photo ids in the intent, the open fails; the toast must show and the loader must
        // be hidden.
        FilterPhotoActivity a = idle(Robolectric.buildActivity(FilterPhotoActivity.class, new Intent().putExtra("IsEdit", true)).setup().get());
        assertEquals(a.getString(R.string.something), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        // setTitle works on this screen as on any activity.
        a.setTitle("Filters");
        assertEquals("Filters", a.getTitle().toString());
    }

    /** As the editor opens it; the photo where a device's save puts it. */
    ActivityController<SaveAndShareActivity> share() throws Exception {
        // Registers the FileProvider so the screen can build content uris for the saved file.
        Robolectric.setupContentProvider(FileProvider.class);
        // count is static and would carry over between tests, so it is reset to give each test the
        // same visit count.
        SaveAndShareActivity.count = 0;
        // FileProvider caches its roots per process; each test has another storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The file goes where a device save puts it, under shared storage in the DCIM app folder.
        saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Selfie Beauty Camera/images/20240102_030405.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), photo(60, 40));
        return Robolectric.buildActivity(SaveAndShareActivity.class, new Intent().putExtra("path", saved.getAbsolutePath())).setup();
    }

    @Test
    public void sharesToOneAppOrThroughTheChooser() throws Exception {
        SaveAndShareActivity a = share().get();
        a.findViewById(R.id.tv_whatsapp).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        // The three values are joined into one string, so a failure shows all of them at once.
        assertEquals(Intent.ACTION_SEND + " com.whatsapp image/jpeg", send.getAction() + " " + send.getPackage() + " " + send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The spaces in the folder name appear percent-encoded in the uri.
        assertEquals("content://beauty.sweetselfie.camera.mackup.provider/external/DCIM/Selfie%20Beauty%20Camera/images/20240102_030405.jpg", stream.toString());

        a.findViewById(R.id.tv_more).performClick();
        // tv_more opens a chooser whose wrapped intent has no package, so any app can take it.
        Intent any = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(any.getPackage());
        assertEquals(stream, any.getParcelableExtra(Intent.EXTRA_STREAM));

        // With checkActivities(true), starting an intent that no activity resolves throws, as when
        // an app is not installed; the screen must catch this and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.tv_insta).performClick();
        assertEquals("Can't find this App, please download and try it again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsTheSavedPhotoWithItsPreviewButton() throws Exception {
        SaveAndShareActivity a = share().get();
        ImageView photo = a.findViewById(R.id.imageViewSaved);
        // The image loads off the main thread, so the test polls until a bitmap drawable is set.
        PickerModesTest.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        View eye = a.findViewById(R.id.iv_eye);
        assertTrue(photo.getHeight() > 0 && eye.isShown() && eye.getHeight() > 0);
        Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(shown));
        // 0.4 of the width still falls in the red half of the shown photo.
        assertColor(RED, pixel(shown, 0.4f));
    }

    @Test
    public void previewShowsThePhotoFullScreenAndHomeReplacesTheEditorScreens() throws Exception {
        SaveAndShareActivity a = share().get();
        a.findViewById(R.id.iv_eye).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the file's absolute path in the image extra.
        assertEquals(saved.getAbsolutePath(), preview.getStringExtra("image"));
        ImageView image = Robolectric.buildActivity(ImageViewerActivity.class, preview).setup().get().findViewById(R.id.iv_image);
        PickerModesTest.idleUntil(() -> image.getDrawable() != null);
        assertColor(RED, pixel(((BitmapDrawable) image.getDrawable()).getBitmap(), 0.25f));

        a.findViewById(R.id.exitHome).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // A new task in place of the old: no share or editor screen stays below home.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, home.getFlags() & clear);
    }

    @Test
    public void askForRatingOnEveryThirdVisit() throws Exception {
        // setup() makes the first visit, and each pause/resume pair adds one; a dialog is expected
        // only on the third visit.
        ActivityController<SaveAndShareActivity> c = share();
        c.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        c.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Rateingdialog && dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=beauty.sweetselfie.camera.mackup"), store.getData());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void videoViewerPlaysTheVideo() {
        VideoView video = Robolectric.buildActivity(VIdeoViewerActivity.class, new Intent().putExtra("video", "/sdcard/clip.mp4"))
                .setup().get().findViewById(R.id.videoView);
        // The path must be passed to the VideoView as a file uri, and playback must have started.
        assertEquals("file:///sdcard/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
