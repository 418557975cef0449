/*
 * Robolectric tests, drawn with native graphics, that drive the freestyle collage widgets with
 * synthetic touch events and listener proxies. Each test builds real views on a HomeScreenActivity
 * and lays them out at a fixed size. It then feeds them MotionEvents through send, tap and drag.
 * Finally it checks pixels of a drawn bitmap, entity geometry, or the ordered names that the
 * recorder proxies append to the shared calls list. The static lastArgs field lets a test read the
 * payload of the latest logged callback. Timestamps are chosen so that taps meant as a double tap
 * are 100 ms apart, while separate gestures are a second or more apart.
 */
package beauty.sweetselfie.camera.mackup.freestyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.SeekBar;

import androidx.recyclerview.widget.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.stream.IntStream;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.freestyle.colorpicker.ColorPickerDialog;
import beauty.sweetselfie.camera.mackup.freestyle.utils.DialogUtils;
import beauty.sweetselfie.camera.mackup.interfaces.OnDoubleClickListener;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext.*;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.insta.Instaadapter;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.*;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.*;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.FontUtils;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** The freestyle collage parts: photo canvas, sticker view, dialogs, text editor, backgrounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreestyleCollagePartsTest {
    /**
     * Raw action codes: 0, 1 and 2 equal ACTION_DOWN, ACTION_UP and ACTION_MOVE, and 0x105 is
     * ACTION_POINTER_DOWN (5) with pointer index 1 in the bits above 8, so it is the second finger
     * that goes down.
     */
    private static final int DOWN = 0, UP = 1, MOVE = 2, POINTER_DOWN = 0x105;
    /**
     * Static, so it outlives each test instance; every logged call overwrites it and nothing
     * clears it, so read it right after the call of interest.
     */
    private static Object[] lastArgs; // of the last call a recorder logged

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final HomeScreenActivity activity = Robolectric.setupActivity(HomeScreenActivity.class);
    private final PhotoView view = new PhotoView(activity);
    private final StickerView stickers = new StickerView(activity);
    /**
     * One log shared by every recorder in a test, so a single assertEquals checks the order of
     * callbacks across different listeners.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds one event with a pointer for each (x, y) pair in xy, with pointer ids equal to their
     * index; downTime is always 0 and time becomes the event time.
     */
    private static void send(View view, long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Arguments in order: downTime, eventTime, action, pointer count, properties, coordinates,
        // metaState, buttonState, x and y precision of 1, deviceId, edgeFlags, touchscreen source,
        // flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static void tap(View view, long time, float x, float y) {
        send(view, time, DOWN, x, y);
        send(view, time + 40, UP, x, y);
    }

    /**
     * One MOVE jumps straight to the end point, so the whole displacement arrives in a single
     * event.
     */
    private static void drag(View view, long time, float x1, float y1, float x2, float y2) {
        send(view, time, DOWN, x1, y1);
        send(view, time + 10, MOVE, x2, y2);
        send(view, time + 20, UP, x2, y2);
    }

    /**
     * OR-ing a size with EXACTLY gives the same spec as makeMeasureSpec(size, EXACTLY) while the
     * size fits the spec's size bits.
     */
    private static void layout(View view, int width, int height) {
        view.measure(width | View.MeasureSpec.EXACTLY, height | View.MeasureSpec.EXACTLY);
        view.layout(0, 0, width, height);
    }

    /** A listener that logs "Name[number args]" for each call, ForBeauty touch reports left out. */
    private static <T> T recorder(Class<T> type, List<String> log) {
        // The proxy implements every method of the interface. A leading on or onSticker is
        // dropped, so onStickerAdded logs Added and a border size of 12f logs
        // BorderSizeChange[12.0]. Arguments are printed only when the first one is a Number.
        // Methods ending in ForBeauty neither log nor update lastArgs.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (!m.getName().endsWith("ForBeauty")) {
                lastArgs = a;
                log.add(m.getName().replaceFirst("^on(Sticker)?", "") + (a == null || !(a[0] instanceof Number) ? "" : Arrays.toString(a)));
            }
            return null;
        }));
    }

    /**
     * Writes a solid w by h PNG to a new temporary file and builds the ImageEntity on that file's
     * Uri.
     */
    private ImageEntity entity(int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ImageEntity(Uri.fromFile(file), activity.getResources());
    }

    /**
     * A fresh bitmap is transparent, so any pixel the view does not paint reads as 0.
     */
    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The drag moves the photo 50 px right, so its centre x ends at 450. In the pinch the finger
     * gap grows from 50 to 100 px, doubling the scale from 0.5 to 1.0, and the line between the
     * fingers turns from horizontal to vertical, which is pi/2. The fingers' midpoint moves from
     * (475, 420) to (450, 470), shifting the centre 25 px left to 425.
     */
    @Test
    public void photoViewPlacesAPhotoThenDragsPinchesAndTurnsIt() throws IOException {
        layout(view, 800, 800);
        ImageEntity photo = entity(200, 100, Color.RED);
        assertEquals(200, photo.getWidth()); // known before load, for centring
        photo.setInitScaleFactor(.5);
        photo.load(activity, (800 - photo.getWidth()) / 2f, (800 - photo.getHeight()) / 2f, 0f);
        view.addImageEntity(photo);
        drag(view, 0, 400, 400, 450, 420);
        assertEquals(450, photo.getCenterX(), 0.01);
        // Fingers 50 px apart side by side, then 100 px apart one above the other.
        send(view, 100, DOWN, 450, 420);
        send(view, 110, POINTER_DOWN, 450, 420, 500, 420);
        send(view, 120, MOVE, 450, 420, 450, 520);
        send(view, 130, UP, 450, 420);
        assertEquals(1.0, photo.getScale(), 0.001);
        assertEquals(Math.PI / 2, photo.getAngle(), 0.001);
        assertEquals(425, photo.getCenterX(), 0.01);
    }

    /**
     * The green photo covers 150 to 250 on each axis and the blue sticker 475 to 525. Pixel 145
     * falls in the 10 px red border left of the photo, and 275 falls in the half-transparent
     * shadow past its corner. Pixel 470 lies just outside the sticker, where nothing is drawn
     * because stickers get no border. Each double-tap pair is 100 ms apart and the pairs are 1900
     * ms apart, so the photo and the empty background each report one double tap.
     */
    @Test
    public void photoViewDrawsBorderAndShadowAroundPhotosNotStickersAndReportsDoubleTaps() throws IOException {
        layout(view, 800, 800);
        ImageEntity photo = entity(100, 100, Color.GREEN);
        photo.load(activity, 150, 150);
        ImageEntity sticker = entity(50, 50, Color.BLUE);
        sticker.setSticker(true);
        sticker.load(activity, 475, 475);
        view.setImageEntities(List.of(photo, sticker));
        view.setBorderSize(10);
        view.setBorderColor(Color.RED);
        view.setDrawShadow(true);
        view.setShadowSize(20);
        Bitmap shot = draw();
        assertEquals(Color.RED, shot.getPixel(145, 200));
        assertEquals(0x80, Color.alpha(shot.getPixel(275, 275)));
        assertEquals(Color.BLUE, shot.getPixel(500, 500));
        assertEquals(0, shot.getPixel(470, 500));
        view.unloadImages(); // on pause; the border shows through
        assertEquals(Color.RED, draw().getPixel(200, 200));
        view.loadImages(activity);
        assertEquals(Color.GREEN, draw().getPixel(200, 200));

        view.setOnDoubleClickListener(recorder(OnDoubleClickListener.class, calls));
        tap(view, 0, 200, 200);
        tap(view, 100, 200, 200);
        tap(view, 2000, 700, 100);
        tap(view, 2100, 700, 100);
        assertEquals(List.of("PhotoViewDoubleClick", "BackgroundDoubleClick"), calls);
    }

    private static void click(Dialog dialog, int group, int index) {
        ((ViewGroup) dialog.findViewById(group)).getChildAt(index).performClick();
    }

    /**
     * The seek bars report progress as a float, hence [12.0] and [5.0]. The picker is built here
     * with white as its start colour, and OK reports the palette entry that was clicked.
     */
    @Test
    public void borderShadowAndColourDialogsReportTheChoices() {
        Dialog dialog = DialogUtils.createBorderAndShadowOptionDialog(activity, recorder(DialogUtils.OnBorderShadowOptionListener.class, calls), false);
        dialog.show();
        ((SeekBar) dialog.findViewById(R.id.sb_border_size)).setProgress(12);
        ((SeekBar) dialog.findViewById(R.id.sb_shadow_size)).setProgress(5);
        dialog.findViewById(R.id.btn_border_color).performClick();
        ColorPickerDialog picker = new ColorPickerDialog(activity, Color.WHITE);
        picker.setOnColorChangedListener(recorder(ColorPickerDialog.OnColorChangedListener.class, calls));
        picker.show();
        click(picker, R.id.color_palette, 4);
        picker.findViewById(R.id.color_ok).performClick();
        assertEquals(List.of("BorderSizeChange[12.0]", "ShadowSizeChange[5.0]", "ColorBorderButtonClick",
                "ColorChanged[" + ColorPickerDialog.PALETTE[4] + "]"), calls);
    }

    /**
     * Idling the main looper lets the fragment transaction run, so its dialog exists before
     * requireDialog is called.
     */
    private Dialog openEditor(AddtextProperties props) {
        Texteditordialogfragment editor = props == null ? Texteditordialogfragment.show(activity) : Texteditordialogfragment.show(activity, props);
        editor.setOnTextEditorListener(recorder(Texteditordialogfragment.TextEditor.class, calls));
        shadowOf(Looper.getMainLooper()).idle();
        return editor.requireDialog();
    }

    /**
     * The Done callback logs only its name, because its argument is not a Number, so the
     * properties are read from lastArgs. The two BackButton entries come from the back key pair
     * and from done on an empty field.
     */
    @Test
    public void textEditorReturnsTheTextWithItsStyleOrGoesBackOnce() {
        Dialog dialog = openEditor(null);
        Customedittext field = dialog.findViewById(R.id.et_add_text);
        field.setText("Hello");
        click(dialog, R.id.ll_text_colors, 4);
        click(dialog, R.id.ll_text_fonts, 2);
        dialog.findViewById(R.id.tv_text_done).performClick();
        AddtextProperties props = (AddtextProperties) lastArgs[0];
        assertEquals("Hello", props.getText());
        assertEquals(ColorPickerDialog.PALETTE[4], props.getTextColor());
        assertEquals(FontUtils.getListFonts().get(2), props.getFontName());
        // Editing starts from the old text; the back key (down and up) goes back once and
        // leaves the caller's properties alone. An empty text is not added either.
        field = openEditor(props).findViewById(R.id.et_add_text);
        assertEquals("Hello", field.getText().toString());
        field.setText("Changed");
        for (int action : new int[]{DOWN, UP}) {
            field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertEquals("Hello", props.getText());
        openEditor(null).findViewById(R.id.tv_text_done).performClick();
        assertEquals(List.of("Done", "BackButton", "BackButton"), calls);
    }

    /**
     * Getting child 2 means at least three items fit in the 1000 px width, so child 2 is adapter
     * position 2. The test expects that position to carry insta_bg_3.
     */
    @Test
    public void backgroundListReportsThePickedDrawable() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new Instaadapter(activity, square -> calls.add("" + square.drawableId), true));
        layout(list, 1000, 200);
        list.getChildAt(2).performClick();
        assertEquals(List.of("" + R.drawable.insta_bg_3), calls);
    }

    /**
     * Gravity picks the corner. The taps below use 0 as left-top, 1 as right-top, 2 as left-bottom
     * and 3 as right-bottom, and icons with equal gravity share a corner.
     */
    private BitmapStickerIcon icon(int drawable, int gravity, StickerIconEvent event) {
        BitmapStickerIcon icon = new BitmapStickerIcon(activity.getDrawable(drawable), gravity, "");
        icon.setIconEvent(event);
        return icon;
    }

    /** Set up as CollageActivity does: its six icons in its order, constrained, a listener. */
    private void setUpStickers() {
        // Flip and edit both sit at the right-top corner, and the two gravity 3 icons both carry a
        // ZoomIconEvent.
        layout(stickers, 600, 600);
        stickers.setIcons(List.of(icon(R.drawable.ic_cancel_new, 0, new DeleteIconEvent()),
                icon(R.drawable.beauty_resizes_sticker, 3, new ZoomIconEvent()),
                icon(R.drawable.beauty_flips_sticker, 1, new FlipHorizontallyEvent()),
                icon(R.drawable.beauty_edits_sticker, 1, new EditTextIconEvent()),
                icon(R.drawable.beauty_rotates_sticker, 3, new ZoomIconEvent()),
                icon(R.drawable.beauty_verticals_sticker, 2, new AlignHorizontallyEvent())));
        stickers.setConstrained(true);
        stickers.setOnStickerOperationListener(recorder(StickerView.OnStickerOperationListener.class, calls));
    }

    private DrawableSticker square() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return new DrawableSticker(new BitmapDrawable(activity.getResources(), bitmap));
    }

    private TextSticker text() {
        AddtextProperties props = new AddtextProperties();
        props.setText("Hi");
        props.setTextColor(Color.RED);
        return new TextSticker(activity, props);
    }

    /**
     * Half of the 600 px view is 300 px, so the 100 px square gets scale 3 and covers 150 to 450.
     * Two taps 100 ms apart log a touch and a click each, then DoubleTapped, and raise the picture
     * to the front. The 60 px drag takes its centre from 300 to 360. The tap at (20, 580) misses
     * both stickers and clears the current sticker, but it is still kept as the last handled one.
     */
    @Test
    public void stickerViewAddsPictureAndTextThenSelectsDragsAndDoubleTaps() {
        setUpStickers();
        DrawableSticker picture = square();
        stickers.addStickerCustom(picture); // scaled to half the view, in the middle
        assertEquals(3f, picture.getCurrentScale(), 0.001);
        stickers.addSticker(text());
        Bitmap shot = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        stickers.setLocked(true);
        stickers.draw(new Canvas(shot));
        assertEquals(Color.BLUE, shot.getPixel(160, 160));
        assertTrue(IntStream.range(0, 600).anyMatch(x -> shot.getPixel(x, 300) == Color.RED));
        tap(stickers, 0, 200, 200); // locked: nothing happens
        stickers.setLocked(false);

        tap(stickers, 1000, 200, 200);
        tap(stickers, 1100, 200, 200);
        assertSame(picture, stickers.getStickers().get(1)); // brought to the front
        drag(stickers, 2000, 200, 200, 260, 230);
        assertEquals(360, picture.getMappedCenterPoint().x, 0.01);
        tap(stickers, 4000, 20, 580);
        assertNull(stickers.getHandlingSticker());
        assertSame(picture, stickers.getLastHandlingSticker());
        assertEquals(List.of("Added", "Added", "TouchedDown", "Clicked", "TouchedDown", "Clicked", "DoubleTapped",
                "TouchedDown", "DragFinished", "TouchOutside"), calls);
    }

    /**
     * The taps assume the square sits in the middle at scale 1, covering 250 to 350, so (350, 250)
     * is its right-top corner. Dragging from (350, 350) to (400, 400) doubles its corner's
     * distance from the centre, from about 70.7 to 141.4 px. That gives scale 2 and a span of 200
     * to 400, so (200, 200) later hits the left-top delete icon.
     */
    @Test
    public void stickerIconsFlipZoomLevelDeleteAndEditText() {
        setUpStickers();
        DrawableSticker sticker = square();
        stickers.addSticker(sticker);
        tap(stickers, 0, 350, 250); // FLIP and EDIT share this corner: on a picture it flips
        assertTrue(sticker.isFlippedHorizontally());
        drag(stickers, 1000, 350, 350, 400, 400);
        assertEquals(2f, sticker.getCurrentScale(), 0.001);
        sticker.getMatrix().postRotate(30, 300, 300);
        // The four mapped corners come as x, y pairs; indexes 2 and 3 are the right-top corner,
        // which is tapped on the text below.
        float[] b = sticker.getMappedBoundPoints();
        tap(stickers, 2000, b[4], b[5]); // left-bottom: level
        assertEquals(0f, sticker.getCurrentAngle(), 0.01);
        tap(stickers, 3000, 200, 200);
        assertTrue(stickers.getStickers().isEmpty());

        TextSticker text = text(); // on a text, the same corner opens it as a double tap does
        stickers.addSticker(text);
        b = text.getMappedBoundPoints();
        tap(stickers, 4000, b[2], b[3]);
        assertFalse(text.isFlippedHorizontally());
        assertEquals(List.of("Added", "Flipped", "ZoomFinished", "Deleted", "Added", "DoubleTapped"), calls);
    }
}
