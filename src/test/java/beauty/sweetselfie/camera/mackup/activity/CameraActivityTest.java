/*
 * Drives CameraActivity under Robolectric from the home screen's Camera button, with a back camera
 * (id 0) and a front camera (id 1), granted permissions and a shadow camera that delivers a small
 * gray JPEG on the main looper. The tests cover size choice, the shutter-to-editor path, the timer
 * and sound, a busy camera, flash and camera switching, the filter bar, swipes and tap focus, the
 * bar buttons and the permission screen. Static fields carry what the shadow sees back to the
 * tests. setUp resets busy and jpeg, but not pictures or shutterSound.
 */
package beauty.sweetselfie.camera.mackup.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.hardware.Camera;
import android.os.*;
import android.view.*;
import android.widget.*;

import beauty.sweetselfie.camera.mackup.R;

import java.io.*;
import java.time.Duration;
import java.util.*;

import library.base.image.filter.gpu.GPUFilterType;
import library.base.image.filter.gpu.core.GPUImageRenderer;
import library.base.image.filter.gpu.effect.MirrorFilter;
import library.base.image.filter.gpu.filters.*;
import library.base.image.filter.gpu.util.Rotation;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {
    /**
     * The bytes every takePicture delivers, rebuilt in setUp.
     */
    static byte[] jpeg;
    /**
     * Counts takePicture calls across tests, so a test that checks it sets it to zero just before
     * the shot.
     */
    static int pictures;
    /**
     * True when the last takePicture got a shutter callback, which is the sound signal.
     */
    static boolean shutterSound;
    /** Set while the camera is still taking a picture, when a real one refuses another. */
    static boolean busy;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a real JPEG (the stock shadow sends an empty array) and notes the sound signal. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Injected by Robolectric so the JPEG callback receives the very Camera being shadowed.
         */
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // With busy set, takePicture throws the way a real camera does when asked again too
            // soon.
            if (busy) {
                throw new RuntimeException("takePicture failed");
            }
            pictures++;
            shutterSound = shutter != null;
            // Posting makes the JPEG arrive later, as on a device, so a test only sees it after
            // idling the main looper.
            new Handler(Looper.getMainLooper()).post(() -> jpegCallback.onPictureTaken(jpeg, real));
        }
    }

    @Before
    public void setUp() {
        busy = false;
        // facing equals id, so id 0 is the back camera with orientation 90 and id 1 is the front
        // camera with orientation 270.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90 + 180 * id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The camera feature and the granted permissions let the activity open the camera instead
        // of the permission screen.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(app).grantPermissions(CameraActivity.PERMISSIONS);
        // The frame is 40 wide and 30 high, so a saved photo that is 30x40 proves it was turned a
        // quarter turn.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();
    }

    /** As the user opens it: the home screen's Camera button. */
    private CameraActivity open() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btn_home_camera).performClick();
        // The activity is built from the intent the home screen actually started, so it gets the
        // same extras.
        return Robolectric.buildActivity(CameraActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void idle(long ms) {
        // idleFor advances the paused main looper's clock and runs every task due within that
        // time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(CameraActivity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static int icon(CameraActivity a, int id) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(CameraActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean dialog(CameraActivity a) {
        // The processing dialog is the fragment tagged "process", so its presence shows that a
        // shot is in progress.
        return a.getSupportFragmentManager().findFragmentByTag("process") != null;
    }

    /**
     * Sends down at x0 and up at x1 50 ms later on the same y: unequal x values make a horizontal
     * swipe and equal ones a tap.
     */
    private static void touch(View v, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void opensTheFrontCameraWithSizesInTheScreenAspectAndPixelLimits() {
        CameraActivity a = open();
        Camera camera = a.mCamera.mCameraInstance;
        Camera.Parameters p = camera.getParameters();
        // With the shadow's default size lists, the front camera gets an 800-wide picture and a
        // 640-wide preview.
        assertEquals("800 640", p.getPictureSize().width + " " + p.getPreviewSize().width);
        GPUImageRenderer renderer = a.mGPUImage.renderer;
        // The front camera's orientation of 270 gives ROTATION_270 and horizontal mirroring.
        assertEquals(Rotation.ROTATION_270, renderer.rotation);
        assertTrue(renderer.flipHorizontal && renderer.rotationChanged);
        // The queued draw tasks start the preview and install the filter, so both are checked only
        // after running them.
        renderer.runPendingOnDrawTasks();
        assertTrue(shadowOf(camera).isPreviewing() && renderer.filter == a.mGPUImage.filter);
        assertEquals("Original", text(a, R.id.txt_tips));

        // New lists: the picture size expected is 1920x1080, the only 16:9 entry, and the preview
        // size is 1280x720 rather than the larger 16:9 size 1920x1080.
        p.set("picture-size-values", "2592x1944,1440x1440,1920x1080,640x480");
        p.set("preview-size-values", "1920x1080,960x960,1280x720,640x480");
        a.setUpPhotoSize();
        a.setUpPreviewSize();
        assertEquals("1920 1280", a.pictureSize.width + " " + a.previewSize.width);
    }

    @Test
    public void shutterSavesTheTurnedPhotoWithTheVignetteAndOpensTheEditor() throws Exception {
        CameraActivity a = open();
        // The shutter first shows the processing dialog, and the picture is only taken once
        // autofocus reports back.
        click(a, R.id.btn_shutter);
        assertTrue(dialog(a));
        Camera camera = a.mCamera.mCameraInstance;
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Intent editor = null;
        // Up to 300 rounds of a real 10 ms sleep plus a looper idle, about 3 s, give the saving
        // work time to finish and start the editor.
        for (int i = 0; i < 300 && editor == null; i++) {
            Thread.sleep(10);
            idle(10);
            editor = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(FilterPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("IsCamera", false) && shutterSound && !dialog(a));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(editor.getStringExtra("SELECTED_PHOTOS")));
        // The 40x30 source comes back as 30x40, which shows the rotation.
        assertEquals("30x40", saved.getWidth() + "x" + saved.getHeight());
        // A corner more than 30 darker in red than the centre shows the vignette.
        assertTrue(Color.red(saved.getPixel(0, 0)) < Color.red(saved.getPixel(15, 20)) - 30);
    }

    @Test
    public void timerCountsDownOnceAndSoundOffShootsSilently() {
        CameraActivity a = open();
        // One press turns the sound off, and one timer press picks 3 s.
        click(a, R.id.btn_sound);
        click(a, R.id.btn_timer);
        assertEquals(R.drawable.ic_mute, icon(a, R.id.img_sound));
        assertEquals(R.mipmap.img_set_timer3s, icon(a, R.id.img_timer));
        // A second press half a second into the countdown still shows 3, and after another second
        // the display reads 2.
        click(a, R.id.btn_shutter);
        idle(500);
        click(a, R.id.btn_shutter);
        assertEquals("3", text(a, R.id.txt_delay));
        idle(1000);
        assertEquals("2", text(a, R.id.txt_delay));
        idle(2000);
        Camera camera = a.mCamera.mCameraInstance;
        // Zeroed just before focusing, so the check counts only the timed shot: exactly one, and
        // without a shutter callback.
        pictures = 0;
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertTrue(pictures == 1 && !shutterSound);
    }

    @Test
    public void shutterWhileTheCameraIsBusyClosesTheProcessingDialog() {
        CameraActivity a = open();
        click(a, R.id.btn_sound);
        // With the sound off and busy set, takePicture throws, and the dialog must still be
        // dismissed.
        busy = true;
        click(a, R.id.btn_shutter);
        assertTrue(dialog(a));
        Camera camera = a.mCamera.mCameraInstance;
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle(0);
        assertFalse(dialog(a));
    }

    @Test
    public void flashCyclesSupportedModesAndSwitchOpensTheRememberedBackCamera() {
        CameraActivity a = open();
        Camera front = a.mCamera.mCameraInstance;
        String modes = "";
        // Modes are read after each click: off, on and auto cycle until the supported list is cut
        // to off and on before the fourth click, after which auto is skipped, giving off, on, off.
        for (int i = 0; i < 6; i++) {
            if (i == 3) front.getParameters().set("flash-mode-values", "off,on");
            click(a, R.id.btn_flash);
            modes += front.getParameters().getFlashMode() + " ";
        }
        assertEquals("off on auto off on off ", modes);
        assertEquals(R.mipmap.flashlite_off, icon(a, R.id.img_flash));

        // Switching releases the front camera and opens id 0, whose orientation of 90 gives
        // ROTATION_90 with no mirroring.
        click(a, R.id.btn_switch);
        assertTrue(shadowOf(front).isReleased() && !a.mGPUImage.renderer.flipHorizontal);
        assertEquals(Rotation.ROTATION_90, a.mGPUImage.renderer.rotation);
        assertEquals(R.drawable.beauty_ic_no_selfie, icon(a, R.id.img_switch));
        assertEquals(R.drawable.ic_speaker, icon(a, R.id.img_sound));
        // A fresh open starts on camera 0, so the last choice is remembered between launches.
        assertEquals(0, open().mCurrentCameraId);
    }

    @Test
    public void effectBarPicksAFilterAndVignetteOriginalAndTrailingFiltersShapeTheChain() {
        CameraActivity a = open();
        // The effect button hides the camera bar; btn_light then fills the list, and the row at
        // position 2 is tapped.
        click(a, R.id.btn_effect);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.camera_bar).getVisibility());
        click(a, R.id.btn_light);
        idle(10);
        View row = a.listView.findViewHolderForAdapterPosition(2).itemView;
        touch(a.listView, row.getLeft() + 5, row.getLeft() + 5, row.getTop() + 5);
        // The list holds 18 filters, and only the tapped entry is marked as selected.
        assertEquals("Light Light", a.filterType + " " + text(a, R.id.txt_tips));
        assertTrue(a.list.size() == 18 && a.list.get(2).isSelected() && !a.list.get(1).isSelected());
        // The chain is read before img_setting toggles the vignette: the group before had 2
        // filters and the rebuilt one has 1.
        List<GPUImageFilter> chain = ((GPUImageFilterGroup) a.mGPUImage.filter).filters;
        click(a, R.id.img_setting);
        assertEquals("2 1", chain.size() + " " + ((GPUImageFilterGroup) a.mGPUImage.filter).filters.size());

        // A tap 5 px from the list's left edge opens the action list, whose Original button resets
        // both type and name.
        touch(a.listView, 5, 5, row.getTop() + 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_list_layout).getVisibility());
        click(a, R.id.btn_orginal);
        assertEquals("Original Original", a.filterType + " " + a.filterName);
        // The camera bar comes back only after the 150 ms the list needs to slide down.
        click(a, R.id.btn_list_down);
        idle(150);
        assertEquals(View.VISIBLE, a.findViewById(R.id.camera_bar).getVisibility());

        click(a, R.id.img_setting);
        // switchFilter is given a plain filter, two mirrors and another plain filter.
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        List<GPUImageFilter> f = group.filters;
        f.addAll(Arrays.asList(new GPUImageFilter(), new MirrorFilter(MirrorFilter.Side.LEFT),
                new MirrorFilter(MirrorFilter.Side.TOP), new GPUImageFilter()));
        List<GPUImageFilter> was = new ArrayList<>(f);
        a.switchFilter(group);
        // The expected order puts both plain filters first, then the filter the activity inserts
        // at index 2, then the two mirrors in their old order.
        assertEquals(Arrays.asList(was.get(0), was.get(3), f.get(2), was.get(1), was.get(2)), f);
    }

    @Test
    public void swipesStepThroughTheFiltersAndTapMetersAndFocusesThere() throws Exception {
        CameraActivity a = open();
        // A right-to-left swipe (250 to 100) steps to the next filter, entry 2, named Memories.
        touch(a.view_camera, 250, 100, 200);
        assertEquals("Memories Memories", a.filterType + " " + text(a, R.id.txt_tips));
        assertTrue(a.list.get(2).isSelected());
        // Two swipes the other way are expected to end on Mirror2.
        touch(a.view_camera, 100, 250, 200);
        touch(a.view_camera, 100, 250, 200);
        assertEquals(GPUFilterType.Mirror2, a.filterType);

        Camera camera = a.mCamera.mCameraInstance;
        // A tap meters and focuses there: a 200-wide area with weight 800, focus mode auto, and
        // the focus mark placed with a left margin of 20.
        touch(a.view_camera, 80, 80, 235);
        Camera.Area area = camera.getParameters().getMeteringAreas().get(0);
        assertEquals(new Rect(-100, 400, 100, 600) + " 800 auto", area.rect + " " + area.weight + " " + camera.getParameters().getFocusMode());
        assertEquals(20, ((FrameLayout.LayoutParams) a.camera_focus.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, a.camera_focus.getVisibility());
        // The focus mark hides again after 800 ms.
        idle(800);
        assertEquals(View.INVISIBLE, a.camera_focus.getVisibility());
        // A real sleep lets the delayed autofocus request arrive before the check.
        Thread.sleep(300);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    public void doubleTapShootsOnlyInThatModeAndBarButtonsDoTheirJobs() {
        CameraActivity a = open();
        // Each round presses btn_camera and taps twice 100 ms apart; only in the second round does
        // the double tap show the processing dialog.
        for (int i = 0; i < 2; i++) {
            click(a, R.id.btn_camera);
            touch(a.view_camera, 100, 100, 200);
            SystemClock.sleep(100);
            touch(a.view_camera, 100, 100, 200);
            idle(0);
            assertEquals(i == 1, dialog(a));
        }
        click(a, R.id.btn_more);
        assertEquals(View.VISIBLE, a.setting_ll.getVisibility());
        // The gallery button closes the settings row and opens the album picker in edit mode for a
        // single photo.
        click(a, R.id.btn_gallery);
        assertEquals(View.GONE, a.setting_ll.getVisibility());
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(AllAlbumActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("edit 1", picker.getStringExtra("mode") + " " + picker.getIntExtra("max_count", 0));
        // The home button finishes the camera activity.
        click(a, R.id.btn_home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionScreenAsksAndOnlyARefusalClosesTheCamera() {
        // With permissions denied, opening starts CamPermissionsActivity for a result, and neither
        // a swipe nor the shutter does anything without a camera.
        shadowOf(app).denyPermissions(CameraActivity.PERMISSIONS);
        CameraActivity a = open();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        touch(a.view_camera, 250, 100, 200);
        click(a, R.id.btn_shutter);
        assertTrue(a.mCamera.mCameraInstance == null && !dialog(a));
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the last answer
        // is set in each round.
        int[] answers = new int[CameraActivity.PERMISSIONS.length];
        for (int refused = 0; refused < 2; refused++) {
            answers[answers.length - 1] = refused == 1 ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            Activity asking = Robolectric.buildActivity(CamPermissionsActivity.class, ask).setup().get();
            assertArrayEquals(CameraActivity.PERMISSIONS, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
            asking.onRequestPermissionsResult(0, CameraActivity.PERMISSIONS, answers);
            // The permission screen's result code is passed back to the camera activity: the first
            // round, with everything granted, keeps it open, and the second, with the last
            // permission denied, finishes it.
            shadowOf(a).receiveResult(ask, shadowOf(asking).getResultCode(), null);
            assertEquals(refused == 1, a.isFinishing());
        }
    }
}
