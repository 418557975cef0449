/*
 * Shows a live camera preview through a GPU filter chain, then takes, filters and saves photos.
 * onCreate builds the views and binds a GPUImage to the GL surface view. onResume either starts
 * the permission screen or has the inner CameraLoading open the camera, pick preview and picture
 * sizes and set the renderer's rotation and flip; switchFilter then installs the current filter.
 * The shutter button, or a double tap when enabled, posts timerUpdateTask, which counts delayTime
 * down once per second and then focuses and captures. mPictureCallback rotates the JPEG,
 * re-filters it at full size when needed, saves it and opens FilterPhotoActivity. filterType,
 * filterName and effectMode are shared by the filter list, swipes and capture, so the preview and
 * the saved photo use the same chain.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.CameraFilterAdapter;
import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;
import beauty.sweetselfie.camera.mackup.model.ActionItem;
import beauty.sweetselfie.camera.mackup.model.manager.ActionListManager;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.util.Filterutil;
import beauty.sweetselfie.camera.mackup.util.Permissionschecker;
import beauty.sweetselfie.camera.mackup.util.RecyclertouchListener;
import beauty.sweetselfie.camera.mackup.view.CameraGLsurfaceview;

import common.util.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import library.base.app.context.AppContextHolder;
import library.base.image.camera.helper.CameraHelper;
import library.base.image.dialog.ProgressDialogFragment;
import library.base.image.filter.gpu.GPUFilterType;
import library.base.image.filter.gpu.core.GPUImage;
import library.base.image.filter.gpu.core.GPUImageRenderer;
import library.base.image.filter.gpu.core.SetFilterTask;
import library.base.image.filter.gpu.core.SetUpCameraTask;
import library.base.image.filter.gpu.effect.TrailingFilter;
import library.base.image.filter.gpu.filters.GPUImageFilter;
import library.base.image.filter.gpu.filters.GPUImageFilterGroup;
import library.base.image.filter.gpu.util.Rotation;
import library.base.image.filter.listener.OnPostFilteredListener;

import mobi.charmer.lib.activity.FragmentActivityTemplate;

/**
 * Registers itself with the surface view for press, tap, double-tap and swipe callbacks. Only
 * onDown, onDoubleClick and the two horizontal swipe handlers do any work.
 */
public class CameraActivity extends FragmentActivityTemplate implements CameraGLsurfaceview.LongPressListener, CameraGLsurfaceview.OnDownListener, CameraGLsurfaceview.OnDoubleClickListener, CameraGLsurfaceview.OnScrollHorizontalListener, CameraGLsurfaceview.OnScrollVerticalListener {
    public static final String TAG = "CameraView";
    /**
     * Above S_V2 only the camera is requested. From Q through S_V2 read storage is added, and P or
     * lower also asks for write storage. The same array goes to the permission checker in onResume
     * and to the permission screen.
     */
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 ? new String[]{Manifest.permission.CAMERA}
            : Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public LinearLayout action_list_bar;
    public View camera_focus;
    public RecyclerView listView;
    public CameraFilterAdapter adapter;
    public GPUImage mGPUImage;
    public GPUImageFilter mFilter;
    public GPUImageFilterGroup group;
    /**
     * Index passed to openCamera and stored in shared preferences under "mCurrentCameraId". It
     * defaults to 1 on first run, and initUI treats a value equal to CAMERA_FACING_FRONT as the
     * front camera.
     */
    public int mCurrentCameraId;
    /**
     * Created near the end of initUI. Its mCameraInstance is null until onResume opens a camera
     * and again after onPause releases it, so every use must handle null.
     */
    public CameraLoading mCamera;
    public CameraHelper mCameraHelper;
    public CameraGLsurfaceview view_camera;
    public ImageView switch_camera;

    public TextView img_setting;
    /**
     * setUpCamera rewrites this from the camera id: 0 gives POSTPOSITION and 1 gives FRONT. The
     * switch button's icon is then chosen from it.
     */
    public CameraMode cameraMode = CameraMode.FRONT;
    public EffectMode effectMode = EffectMode.VIGNETTE;

    public enum CameraMode {
        /**
         * id is a drawable resource, shown on switch_camera and img_camera.
         */
        FRONT(R.drawable.beauty_ic_selfie_new), POSTPOSITION(R.drawable.beauty_ic_no_selfie);
        public final int id;

        CameraMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

    }

    public Permissionschecker mPermissionsChecker;

    /**
     * Cycled by btn_sound. ON takes the capture path that passes an empty shutter callback; OFF
     * passes null instead.
     */
    public SoundMode soundMode = SoundMode.ON;

    public enum SoundMode {
        ON, OFF
    }

    public ImageView img_sounds;
    /**
     * Toggled by btn_camera. Double-tap capture only fires while this is ON.
     */
    public SwicthMode swicthMode = SwicthMode.ON;

    public enum SwicthMode {
        ON, OFF
    }

    public TextView txt_tips;

    /**
     * Records which list (filter, light or mirror) the bottom bar last showed, so slideFilter can
     * reload the same one after a swipe.
     */
    public EffectClass effectClass = EffectClass.FILTER;

    public enum EffectClass {
        FILTER, LIGHT, MIRROR
    }

    public enum ScreenMode {
        FULL, FIT, PROPORTION
    }

    /**
     * icon is the timer button icon. The seconds for each mode are set in takePicture().
     */
    public enum DelayMode {
        TAKE_NOW(R.mipmap.img_set_timer), DELAY_3(R.mipmap.img_set_timer3s), DELAY_5(R.mipmap.img_set_timer5s);

        public final int icon;

        DelayMode(int icon) {
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }
    }

    public DelayMode delayMode = DelayMode.TAKE_NOW;
    /**
     * Seconds left on the countdown. takePicture sets it from delayMode and timerUpdateTask counts
     * it down to zero.
     */
    public int delayTime = 0;

    /**
     * icon is the img_setting icon. VIGNETTE appends a vignette filter to both the preview and the
     * saved photo.
     */
    public enum EffectMode {
        NONE(R.drawable.ic_no_stopping), VIGNETTE(R.drawable.ic_vignette);

        public final int icon;

        EffectMode(int icon) {
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }
    }

    /**
     * filterName and filterType always change together. filterName is the position in FilterTypes
     * used for swiping, and filterType is the GPU type from which the preview and result filters
     * are built.
     */
    public Filterutil.FilterTypes filterName = Filterutil.FilterTypes.Original;
    public GPUFilterType filterType = GPUFilterType.Original;
    /**
     * dist, pointY, pointX and mode are written by the touch listener in initUI. onDown reads
     * pointX and pointY to place the focus point; mode is 1 for one finger and 2 when two fingers
     * are more than 10 px apart.
     */
    public float dist;
    public float pointY;
    public float pointX;
    public int mode;

    /**
     * Created while the activity is being constructed on the main thread, so everything posted to
     * it (countdown ticks, label hiding, focus-ring hiding) runs on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Shared with the adapter. ActionListManager refills it in place, so the adapter and the tap
     * handler always index the same entries.
     */
    public List<ActionItem> list = new ArrayList<>();

    /**
     * Receives the JPEG from takePicture. It decodes and orients the image, then saves it either
     * straight away or after a full-size filter pass, and opens the editor with the saved path.
     */
    public Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            // Frees the previous capture, if any, before the new one replaces it.
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
                srcBitmap = null;
            }

            srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The base transform turns the image -90° and mirrors it horizontally. For camera 0
            // the extra 180° turn and second mirror cancel that mirror, so the net result is a
            // plain +90° turn.
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            matrix.postScale(-1, 1);
            if (mCurrentCameraId == 0) {
                matrix.postRotate(180);
                matrix.postScale(-1, 1);
            }
            // One device model named in Build.MODEL gets a further 180° turn, and only for camera
            // 1.
            if (Build.MODEL.equals("Nexus 6") && mCurrentCameraId == 1) {
                matrix.postRotate(180);
            }
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);

            // The preview stops redrawing continuously while the capture is processed. Both
            // branches below set it back to RENDERMODE_CONTINUOUSLY after saving.
            if (view_camera != null)
                view_camera.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Used only when no filter group has been recorded yet. If mFilter is not a
            // GPUImageFilterGroup, the cast fails and is caught, and group stays null.
            if (group == null) {
                try {
                    group = (GPUImageFilterGroup) mFilter;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("EffectMode", effectMode.name());

            params = new HashMap<String, String>();
            params.put("FilterType", filterType.name());
            // Original without a vignette skips the filter pass and saves srcBitmap directly.
            // Everything else is re-filtered at full size through getResultFilter, which adds the
            // vignette when effectMode asks for it.
            if (filterType != GPUFilterType.Original || effectMode == EffectMode.VIGNETTE) {
                // The filter is applied in the background, and the result arrives in postFiltered.
                // srcBitmap is not needed again after that point, so it is recycled there.
                ImageHelper.asyncApplyFilter(srcBitmap, getResultFilter(filterType), new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(final Bitmap bitmap) {
                        if (srcBitmap != null && !srcBitmap.isRecycled()) {
                            srcBitmap.recycle();
                            srcBitmap = null;
                        }
                        // The saved file's path is what FilterPhotoActivity receives under
                        // KEY_SELECTED_PHOTOS, and the IsCamera flag marks the photo as a fresh
                        // capture.
                        final String path = ImageHelper.saveBitmap(CameraActivity.this, "bananacam.jpg", bitmap);

                        dismissProcessDialog();
                        // Starting the next activity goes through runOnUiThread, so it runs on the
                        // UI thread whichever thread delivers postFiltered.
                        runOnUiThread(() -> {
                            Intent intent = new Intent(CameraActivity.this, FilterPhotoActivity.class);
                            intent.putExtra(AppConstants.KEY_SELECTED_PHOTOS, path);
                            intent.putExtra("IsCamera", true);
                            CameraActivity.this.startActivity(intent);
                        });
                        if (view_camera != null)
                            view_camera.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    }
                });
            } else {
                final String path = ImageHelper.saveBitmap(CameraActivity.this, "bananacam.jpg", srcBitmap);
                // Only this direct-save branch sets safeToTakePicture back to true. The
                // autofocus-failure fallback in timerUpdateTask reads it.
                safeToTakePicture = true;
                dismissProcessDialog();
                runOnUiThread(() -> {
                    Intent intent = new Intent(CameraActivity.this, FilterPhotoActivity.class);
                    intent.putExtra(AppConstants.KEY_SELECTED_PHOTOS, path);
                    intent.putExtra("IsCamera", true);
                    startActivity(intent);
                });
                if (view_camera != null)
                    view_camera.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }
    };
    /**
     * pointFocus fills this from the camera, showPoint edits it, and pointFocus writes it back.
     * showPoint therefore needs pointFocus to have set it first.
     */
    public Camera.Parameters parameters = null;
    /**
     * pictureSize and previewSize are filled by setUpPhotoSize and setUpPreviewSize inside
     * setUpCamera, just before they are written into the camera parameters.
     */
    public Camera.Size pictureSize = null;
    public Bitmap srcBitmap;
    public Camera.Size previewSize = null;
    /**
     * Largest allowed gap between a size's short/long ratio and the screen's width/height ratio.
     * For a 720x1280 screen (0.5625), 800x600 (0.75, a gap of 0.1875) is rejected and 1280x720
     * (gap 0) is kept.
     */
    public static final double MAX_ASPECT_DISTORTION = 0.15d;
    /**
     * Pixel-count limits for the size search. For example, 640x480 = 307200 lies inside the
     * preview range, and any picture size whose width times height exceeds MAX_PICTURE_PIXELS is
     * dropped.
     */
    public static final int MAX_PICTURE_PIXELS = 2073600;
    public static final int MAX_PREVIEW_PIXELS = 921600;
    public static final int MIN_PREVIEW_PIXELS = 153600;
    public final ScreenMode screenMode = ScreenMode.FULL;
    public boolean safeToTakePicture = false;
    /**
     * Each run shows the remaining seconds, decrements delayTime and reposts itself one second
     * later. With DELAY_3 it shows 3, 2 and 1 at 0 s, 1 s and 2 s and captures at 3 s; with
     * TAKE_NOW it captures on the first run.
     */
    public Runnable timerUpdateTask = () -> {
        try {
            if (delayTime != 0) {
                setTextdelay(String.valueOf(delayTime));
            }

            if (delayTime != 0) {
                delayTime--;
                handler.postDelayed(this.timerUpdateTask, 1000);
            } else {
                openProcessDialog();
                // With continuous-picture focus the camera keeps itself in focus, so the shot is
                // taken at once. Otherwise autoFocus runs first and the shot is taken from its
                // callback, whether or not focusing succeeded.
                if (soundMode == SoundMode.ON) {
                    if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                        mCamera.mCameraInstance.takePicture(() -> {
                        }, null, mPictureCallback);
                    } else {
                        try {
                            mCamera.mCameraInstance.autoFocus((success, camera) -> mCamera.mCameraInstance.takePicture(() -> {
                            }, null, mPictureCallback));
                        } catch (Exception e) {
                            // If autoFocus throws, a direct capture is tried only while
                            // safeToTakePicture is set. Otherwise the dialog is closed so it is
                            // not left on screen.
                            if (safeToTakePicture) {
                                mCamera.mCameraInstance.takePicture(null, null, mPictureCallback);
                                safeToTakePicture = false;
                            } else {
                                dismissProcessDialog();
                            }
                        }
                    }
                    try {
                        mCamera.mCameraInstance.startPreview();
                        safeToTakePicture = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        try {
                            mCamera.mCameraInstance.takePicture(null, null, mPictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProcessDialog();
                        }
                    } else {
                        try {
                            mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    try {
                                        mCamera.mCameraInstance.takePicture(null, null, mPictureCallback);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dismissProcessDialog();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            try {
                                mCamera.mCameraInstance.takePicture(null, null, mPictureCallback);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                dismissProcessDialog();
                            }
                        }
                    }
                    try {
                        mCamera.mCameraInstance.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 10);
            }
        } catch (Exception e2) {
            // Any failure in the countdown or capture closes the progress dialog, so it never
            // stays open after an error.
            e2.printStackTrace();
            dismissProcessDialog();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen flags are set before setContentView, as Android requires for
        // window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AppContextHolder.context = getApplicationContext();
        if (AppContextHolder.instance == null)
            AppContextHolder.instance = new AppContextHolder();

        this.mPermissionsChecker = new Permissionschecker(this);
        SharedPreferences sp = getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        // Restores the last camera chosen through switchCamera. A first run starts on camera 1.
        this.mCurrentCameraId = sp.getInt("mCurrentCameraId", 1);

        initUI();

    }

    /**
     * Binds the views, sets up the GL preview and filter list, and wires every button and gesture.
     * loadAdapter must run before the category handlers, which reuse adapter. mCamera is created
     * here, but the camera is only opened later in onResume.
     */
    public void initUI() {
        setting_ll = findViewById(R.id.setting_ll);

        action_list_bar = findViewById(R.id.action_list_bar);
        camera_focus = findViewById(R.id.camera_focus);
        view_camera = findViewById(R.id.view_camera);

        // Keeps the screen on while the preview surface is showing.
        SurfaceHolder holder = view_camera.getHolder();
        holder.setKeepScreenOn(true);

        mGPUImage = new GPUImage(this);
        // Attach the preview surface to the GPU image renderer
        mGPUImage.glSurfaceView = view_camera;
        // The GLES 2 context version must be set before setRenderer. The render mode stays
        // on-demand until setUpCamera switches it to continuous.
        mGPUImage.glSurfaceView.setEGLContextClientVersion(2);
        mGPUImage.glSurfaceView.setRenderer(mGPUImage.renderer);
        mGPUImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGPUImage.glSurfaceView.requestRender();

        switch_camera = findViewById(R.id.img_switch);
        img_setting = findViewById(R.id.img_setting);
        txt_tips = findViewById(R.id.txt_tips);

        listView = action_list_bar.findViewById(R.id.action_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(linearLayoutManager);

        loadAdapter();

        ImageView img_home = findViewById(R.id.img_home);
        ImageView img_gallery = findViewById(R.id.img_gallery);
        ImageView img_more = findViewById(R.id.img_more);
        img_flash = findViewById(R.id.img_flash);
        img_timer = findViewById(R.id.img_timer);
        img_camera = findViewById(R.id.img_camera);
        img_sounds = findViewById(R.id.img_sound);

        // The switch icon is chosen from the restored id before any camera is opened. Later
        // changes of the icon follow cameraMode.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraMode = CameraMode.FRONT;
            switch_camera.setImageResource(R.drawable.beauty_ic_selfie_new);
        } else {
            cameraMode = CameraMode.POSTPOSITION;
            switch_camera.setImageResource(R.drawable.beauty_ic_no_selfie);
        }

        img_camera.setImageResource(cameraMode.getId());

        // onBackPressed already finishes the activity, so the extra finish() has no further
        // effect.
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            onBackPressed();
            finish();
        });

        findViewById(R.id.btn_gallery).setOnClickListener(v -> {
            setting_ll.setVisibility(View.GONE);
            AllAlbumActivity.startAllPhotosActivity(CameraActivity.this, 1, "edit");
        });

        // turnFlash returns at once when no camera is open, so tapping before onResume does
        // nothing.
        findViewById(R.id.btn_flash).setOnClickListener(v -> turnFlash(mCamera.mCameraInstance));

        findViewById(R.id.btn_timer).setOnClickListener(v -> takeDelay());

        // switchCamera reopens the next camera, and setUpCamera updates cameraMode on the way. The
        // switch statement then reads the new mode to pick the icon.
        findViewById(R.id.btn_switch).setOnClickListener(v -> {
            setting_ll.setVisibility(View.GONE);
            mCamera.switchCamera();
            switch (cameraMode) {
                case FRONT:
                    switch_camera.setImageResource(R.drawable.beauty_ic_selfie_new);
                    break;
                case POSTPOSITION:
                    switch_camera.setImageResource(R.drawable.beauty_ic_no_selfie);
                    break;
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(v -> {
            SwicthMode doubleTap = swicthMode;
            // Advances to the next enum constant and wraps past the last one. With two values this
            // simply flips ON and OFF; btn_sound, img_setting and takeDelay cycle the same way.
            if (doubleTap.ordinal() < SwicthMode.values().length - 1) {
                doubleTap = SwicthMode.values()[doubleTap.ordinal() + 1];
            } else {
                doubleTap = SwicthMode.ON;
            }
            swicthMode = doubleTap;
        });

        findViewById(R.id.btn_sound).setOnClickListener(v -> {
            SoundMode sound = soundMode;
            if (sound.ordinal() < SoundMode.values().length - 1) {
                sound = SoundMode.values()[sound.ordinal() + 1];
            } else {
                sound = SoundMode.ON;
            }
            soundMode = sound;
            switch (sound) {
                case ON:
                    img_sounds.setImageResource(R.drawable.ic_speaker);
                    break;
                case OFF:
                    img_sounds.setImageResource(R.drawable.ic_mute);
                    break;
            }
        });

        View item_layout = action_list_bar.findViewById(R.id.item_layout);
        View action_list_layout = action_list_bar.findViewById(R.id.action_list_layout);

        // Resets the effect as well as the filter, so the preview loses any vignette. The setting
        // icon is reset to the "none" drawable to match.
        action_list_bar.findViewById(R.id.btn_orginal).setOnClickListener(v -> {
            effectMode = EffectMode.NONE;
            filterType = GPUFilterType.Original;
            filterName = Filterutil.FilterTypes.Original;
            img_setting.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_stopping, 0, 0);
            switchFilter(ImageHelper.createFilter(CameraActivity.this, filterType));
            setTxttips("Original");
        });

        // Each category button hides the category row, shows the item list, refills the shared
        // list for that category and records effectClass for later swipes.
        action_list_bar.findViewById(R.id.btn_filter).setOnClickListener(v -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            ActionListManager.initFilterAdapter(list, adapter);
            effectClass = EffectClass.FILTER;
        });

        action_list_bar.findViewById(R.id.btn_light).setOnClickListener(v -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            ActionListManager.initLightAdapter(list, adapter);
            effectClass = EffectClass.LIGHT;
        });

        action_list_bar.findViewById(R.id.btn_mirror).setOnClickListener(v -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            ActionListManager.initMirrorAdapter(this, list, adapter);
            effectClass = EffectClass.MIRROR;
        });

        adapter.notifyDataSetChanged();
        this.mCamera = new CameraLoading();
        this.mCameraHelper = new CameraHelper(this);

        // Toggles the settings panel with a 300 ms fade in either direction.
        findViewById(R.id.btn_more).setOnClickListener(v -> {
            int status = setting_ll.getVisibility();
            AlphaAnimation alphaAnimation;
            try {
                if (status == View.GONE) {
                    setting_ll.setVisibility(View.VISIBLE);
                    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(300);
                    setting_ll.startAnimation(alphaAnimation);
                } else {
                    setting_ll.setVisibility(View.GONE);
                    alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(300);
                    setting_ll.startAnimation(alphaAnimation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        view_camera.getHolder();
        view_camera.setLongPressListener(this);
        view_camera.setOnDownListener(this);
        view_camera.setOnScrollHorizontalListener(this);
        view_camera.setOnScrollVerticalListener(this);
        view_camera.setOnDoubleClickListener(this);
        view_camera.setOnTouchListener((v, event) -> {
            // ACTION_DOWN has no break, so a single touch both stores its coordinates and sets
            // mode 1. Returning false leaves the event to the view's own gesture handling.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointX = event.getX();
                    pointY = event.getY();
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    dist = spacing(event);
                    // 如果连续两点距离大于10，则判定为多点模式
                    if (spacing(event) > 10f) {
                        mode = 2;
                    }
                    break;
            }
            return false;
        });

        // Sizes the bottom bar to the full screen width and 145 dp high, hides camera_bar and
        // slides the bar up from its own height over 200 ms.
        findViewById(R.id.btn_effect).setOnClickListener(v -> {
            setting_ll.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ImageHelper.getScreenWidth(getApplicationContext()), ImageHelper.dip2px(getApplicationContext(), 145));
            params.gravity = Gravity.BOTTOM;

            action_list_bar.setLayoutParams(params);

            action_list_bar.setVisibility(View.VISIBLE);
            findViewById(R.id.camera_bar).setVisibility(View.INVISIBLE);

            try {
                TranslateAnimation t = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, action_list_bar.getHeight(),
                        Animation.ABSOLUTE, 0.0f
                );
                t.setDuration(200);
                action_list_bar.startAnimation(t);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
        });

        // Cycles effectMode between NONE and VIGNETTE. It then rebuilds the preview filter from
        // filterType, because switchFilter adds the vignette only while effectMode is VIGNETTE.
        findViewById(R.id.img_setting).setOnClickListener(v -> {
            setting_ll.setVisibility(View.GONE);
            EffectMode effect_mode = effectMode;
            if (effect_mode.ordinal() < EffectMode.values().length - 1)
                effect_mode = EffectMode.values()[effect_mode.ordinal() + 1];
            else {
                effect_mode = EffectMode.NONE;
            }
            effectMode = effect_mode;
            img_setting.setCompoundDrawablesWithIntrinsicBounds(0, effectMode.getIcon(), 0, 0);
            switchFilter(ImageHelper.createFilter(getApplicationContext(), filterType));
        });

        // Any exception from takePicture, such as having no camera open, is caught here.
        findViewById(R.id.btn_shutter).setOnClickListener(v -> {
            setting_ll.setVisibility(View.GONE);
            try {
                takePicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public ImageView img_flash;
    public ImageView img_camera;
    public LinearLayout setting_ll;
    public ImageView img_timer;

    /**
     * Connects the shared list to the RecyclerView and handles item taps. An item with a filter
     * type applies that filter and updates filterType and filterName; an item without one returns
     * from the item list to the category row.
     */
    private void loadAdapter() {
        adapter = new CameraFilterAdapter(this, 0, 0, list);
        listView.setAdapter(adapter);
        RecyclertouchListener touchListener =
                new RecyclertouchListener(this, listView, new RecyclertouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        try {
                            ActionItem item = list.get(position);

                            if (item.getType() != null) {
                                switchFilter(ImageHelper.createFilter(CameraActivity.this, item.getType()));
                                if (txt_tips.getVisibility() == View.INVISIBLE)
                                    txt_tips.setVisibility(View.VISIBLE);
                                setTxttips(item.getResName().getName());

                                filterType = item.getType();
                                filterName = item.getResName();
                            } else {
                                action_list_bar.findViewById(R.id.item_layout).setVisibility(View.INVISIBLE);
                                action_list_bar.findViewById(R.id.action_list_layout).setVisibility(View.VISIBLE);
                            }

                            // Clears the selection on every item and then marks only the tapped
                            // one, so at most one item is highlighted.
                            for (ActionItem itemFalse : list) {
                                itemFalse.setSelected(false);
                            }

                            adapter.notifyDataSetChanged();
                            item.setSelected(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                });

        listView.addOnItemTouchListener(touchListener);

        // Slides the bar down by its height over 200 ms and hides it. camera_bar comes back 150 ms
        // later.
        action_list_bar.findViewById(R.id.btn_list_down).setOnClickListener(v -> {
            if (action_list_bar.getVisibility() == View.VISIBLE) {
                try {
                    TranslateAnimation t = new TranslateAnimation(
                            Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, action_list_bar.getHeight()
                    );

                    t.setDuration(200);
                    action_list_bar.startAnimation(t);

                    action_list_bar.setVisibility(View.INVISIBLE);

                    handler.postDelayed(() -> findViewById(R.id.camera_bar).setVisibility(View.VISIBLE), 150);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes any progress dialog still attached before showing a new one. Repeated captures
     * therefore never stack dialogs, and failures in the fragment transaction are swallowed.
     */
    public void openProcessDialog() {
        try {
            if (dlg != null) {
                FragmentManager manager = getSupportFragmentManager();
                manager.beginTransaction()
                        .remove(dlg)
                        .addToBackStack(null)
                        .commit();
                dlg = null;
            }
            if (dlg == null) {
                dlg = new ProgressDialogFragment();
                Bundle args = new Bundle();
                args.putString("text", getResources().getString(R.string.dlg_processing));
                dlg.setArguments(args);
            }
            dlg.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    /**
     * Installs a filter on the live preview. A group gets the vignette appended when effectMode
     * asks for it, and any TrailingFilter members are moved to the end in their original order:
     * [A, T, B] plus vignette V becomes [A, B, V, T]. A filter that is not a group fails the cast
     * and is installed unchanged, without a vignette.
     */
    public void switchFilter(GPUImageFilter filter) {
        mFilter = filter;

        try {
            group = (GPUImageFilterGroup) mFilter;
            if (effectMode == EffectMode.VIGNETTE) {
                group.addFilter(ImageHelper.createFilter(getApplicationContext(), GPUFilterType.VIGNETTE_NORMAL));
            }

            // Move trailing filters to the end of the group
            List<GPUImageFilter> filterList = group.filters;
            ArrayList<Integer> delList = new ArrayList<Integer>();
            ArrayList<GPUImageFilter> delFilterList = new ArrayList<GPUImageFilter>();

            for (GPUImageFilter item : filterList) {
                if (item instanceof TrailingFilter) {
                    delList.add(filterList.indexOf(item));
                    delFilterList.add(item);
                }
            }
            for (GPUImageFilter item : delFilterList) {
                filterList.remove(item);
            }

            for (GPUImageFilter item : delFilterList) {
                group.addFilter(item);
            }
            mGPUImage.filter = group;
            GPUImageRenderer renderer = mGPUImage.renderer;
            // The filter change is queued to run on the renderer's GL thread. requestRender makes
            // it appear even while the view renders only on demand.
            renderer.runOnDraw(new SetFilterTask(renderer, group));
            GLSurfaceView surfaceView = mGPUImage.glSurfaceView;
            if (surfaceView != null) {
                surfaceView.requestRender();
            }

        } catch (Exception e) {
            mGPUImage.filter = mFilter;
            GPUImageRenderer renderer = mGPUImage.renderer;
            renderer.runOnDraw(new SetFilterTask(renderer, mFilter));
            GLSurfaceView surfaceView = mGPUImage.glSurfaceView;
            if (surfaceView != null) {
                surfaceView.requestRender();
            }
        }
    }

    @Override
    public void onLongPress() {

    }

    /**
     * Focuses at the point stored by the touch listener. It then draws the focus ring offset 60 px
     * up and left of that point and closes the settings panel.
     */
    @Override
    public void onDown() {
        pointFocus((int) pointX, (int) pointY);

        ViewGroup.LayoutParams params = camera_focus.getLayoutParams();
        FrameLayout.LayoutParams focusLayoutParams = new FrameLayout.LayoutParams(params);
        focusLayoutParams.setMargins((int) pointX - 60, (int) pointY - 60, 0, 0);
        camera_focus.setLayoutParams(focusLayoutParams);
        camera_focus.setVisibility(View.VISIBLE);

        setting_ll.setVisibility(View.GONE);

        try {
            // The ring shrinks from 3x to 1x around its centre over 800 ms. The hide below
            // uses the same 800 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(800);
            camera_focus.startAnimation(scaleAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.postDelayed(() -> camera_focus.setVisibility(View.INVISIBLE), 800);
    }

    /**
     * Double-tap capture is enabled only while swicthMode is ON.
     */
    @Override
    public void onDoubleClick() {
        if (swicthMode != SwicthMode.ON)
            return;

        takePicture();
    }

    /**
     * Owns the open Camera and the steps to set it up, switch it and release it. Its constructor
     * is private, so only this activity creates one.
     */
    public class CameraLoading {
        public Camera mCameraInstance;


        private CameraLoading() {
        }

        private boolean checkCameraHardware(Context context) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null when opening fails. setUpCamera then skips all configuration and leaves the
         * preview without a camera.
         */
        private Camera getCameraInstance(int id) {
            Camera mCamera = null;
            try {
                mCamera = mCameraHelper.cameraHelperImpl.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCamera;
        }


        /**
         * Opens camera id and configures it. Ids other than 0 and 1 leave cameraMode unchanged.
         * setUpPreviewSize and setUpPhotoSize read mCameraInstance, so they must run after it is
         * assigned, and the chosen sizes are written before setParameters.
         */
        public void setUpCamera(final int id) {
            switch (id) {
                case 0:
                    cameraMode = CameraMode.POSTPOSITION;
                    break;
                case 1:
                    cameraMode = CameraMode.FRONT;
                    break;
            }

            if (checkCameraHardware(getApplicationContext())) {
                mCameraInstance = getCameraInstance(id);
            }
            if (mCameraInstance != null) {
                Camera.Parameters parameters = mCameraInstance.getParameters();
                setUpPreviewSize();
                setUpPhotoSize();

                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                // The preview size is written a second time with the same value.
                parameters.getPreviewSize();
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                if (parameters.getSupportedFocusModes().
                        contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                mCameraInstance.setParameters(parameters);

                // Display rotation in degrees
                int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                switch (displayRotation) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                CameraHelper.FacingInfo info = new CameraHelper.FacingInfo();
                mCameraHelper.cameraHelperImpl.getCameraInfo(mCurrentCameraId, info);
                // A front camera adds the display rotation and a back camera subtracts it; the
                // +360 keeps the result non-negative. For example, a back sensor at 90 on a
                // display at 90 gives (90 - 90 + 360) % 360 = 0, which is NORMAL. Info is read for
                // mCurrentCameraId, which equals id for both callers.
                int orientation = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? info.orientation + degrees
                        : info.orientation - degrees + 360) % 360;

                CameraHelper.FacingInfo facingInfo = new CameraHelper.FacingInfo();
                mCameraHelper.cameraHelperImpl.getCameraInfo(mCurrentCameraId, facingInfo);
                boolean flipHorizontal = facingInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

                // The preview switches to continuous rendering, and attaching the camera is queued
                // on the GL thread. The rotation and flip fields are then written, and
                // rotationChanged is raised last.
                mGPUImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                GPUImageRenderer renderer = mGPUImage.renderer;
                renderer.runOnDraw(new SetUpCameraTask(renderer, mCameraInstance));
                Rotation rotation = Rotation.NORMAL;
                switch (orientation) {
                    case 90:
                        rotation = Rotation.ROTATION_90;
                        break;
                    case 180:
                        rotation = Rotation.ROTATION_180;
                        break;
                    case 270:
                        rotation = Rotation.ROTATION_270;
                        break;
                }
                renderer.rotation = rotation;
                renderer.flipVertical = false;
                renderer.flipHorizontal = flipHorizontal;
                renderer.rotationChanged = true;
            }
        }

        /**
         * The old camera is released before the next index is opened. The modulo wraps the index:
         * with two cameras, 0 goes to 1 and back to 0, and with one camera it stays 0. The choice
         * is saved so the next launch restores it.
         */
        public void switchCamera() {
            try {
                releaseCamera();
                mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.cameraHelperImpl.getNumberOfCameras();
                getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().putInt("mCurrentCameraId", mCurrentCameraId).apply();

                setUpCamera(mCurrentCameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the preview callback, stops the preview and releases the camera. The field is
         * nulled so later calls and captures see that no camera is open.
         */
        private void releaseCamera() {
            try {
                if (mCameraInstance != null) {
                    mCameraInstance.setPreviewCallback(null);
                    mCameraInstance.stopPreview();
                    mCameraInstance.release();
                }
                mCameraInstance = null;
            } catch (Exception e) {
                Toast.makeText(CameraActivity.this, "Please give me the permission!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * onPause releases the camera, and onResume reopens the saved camera id.
         */
        public void onPause() {
            CameraActivity.this.mCamera.releaseCamera();
        }

        public void onResume() {
            setUpCamera(CameraActivity.this.mCurrentCameraId);
        }
    }

    /**
     * Converts a screen touch into a metering area in the camera's -1000..1000 space. Screen y
     * becomes the area's x and negated screen x becomes its y, with ±100 around the centre,
     * clamped to ±1000 past ±900. On a 720x1280 screen, a touch at (360, 640) gives Rect(-100,
     * -100, 100, 100). A touch at y = 1270 gives centre x 984, so left is 884 and right is clamped
     * to 1000.
     */
    @TargetApi(14)
    private void showPoint(int x, int y) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> arrayList = new ArrayList<Camera.Area>();
            arrayList.add(new Camera.Area(
                            new Rect(
                                    y * 2000 / getResources().getDisplayMetrics().heightPixels - 1000 < -900 ? -1000 : y * 2000 / getResources().getDisplayMetrics().heightPixels - 1000 - 100,
                                    -x * 2000 / getResources().getDisplayMetrics().widthPixels + 1000 < -900 ? -1000 : -x * 2000 / getResources().getDisplayMetrics().widthPixels + 1000 - 100,
                                    y * 2000 / getResources().getDisplayMetrics().heightPixels - 1000 > 900 ? 1000 : y * 2000 / getResources().getDisplayMetrics().heightPixels - 1000 + 100,
                                    -x * 2000 / getResources().getDisplayMetrics().widthPixels + 1000 > 900 ? 1000 : -x * 2000 / getResources().getDisplayMetrics().widthPixels + 1000 + 100),
                            800
                    )
            );
            parameters.setMeteringAreas(arrayList);
        }
        // Continuous-picture focus is set again whenever the device supports it, so the metering
        // area is added on top of it.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }


    /**
     * Builds the chain used for the saved photo the same way switchFilter builds the preview
     * chain. The vignette is appended when effectMode asks for it, and trailing filters are moved
     * to the end. The chain is built from the filterType field.
     */
    public GPUImageFilterGroup getResultFilter(GPUFilterType type) {
        GPUImageFilterGroup resultFlter = null;
        resultFlter = (GPUImageFilterGroup) ImageHelper.createFilter(getApplicationContext(), filterType);
        if (effectMode == EffectMode.VIGNETTE) {
            resultFlter.addFilter(ImageHelper.createFilter(getApplicationContext(), GPUFilterType.VIGNETTE_NORMAL));
        }

        // Move trailing filters to the end of the group
        List<GPUImageFilter> filterList = resultFlter.filters;
        ArrayList<Integer> delList = new ArrayList<Integer>();
        ArrayList<GPUImageFilter> delFilterList = new ArrayList<GPUImageFilter>();

        for (GPUImageFilter item : filterList) {
            if (item instanceof TrailingFilter) {
                delList.add(filterList.indexOf(item));
                delFilterList.add(item);
            }
        }
        for (GPUImageFilter item : delFilterList) {
            filterList.remove(item);
        }
        for (GPUImageFilter item : delFilterList) {
            resultFlter.addFilter(item);
        }
        return resultFlter;
    }

    /**
     * Starts autofocus on a background thread after a 100 ms sleep. It returns quietly if the
     * camera has been released by then. pointFocus does not wait for it and goes on to apply its
     * parameters.
     */
    private void autoFocus() {
        Thread runner = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCamera.mCameraInstance == null)
                    return;
                try {
                    mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                        public void onAutoFocus(boolean success, Camera camera) {
                            // Focus stays where the tap put it until the next tap.
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        runner.start();
    }

    /**
     * Sorts the supported picture sizes largest first. It drops sizes that are too far from the
     * screen's aspect ratio or above MAX_PICTURE_PIXELS, then returns the largest left, or the
     * camera's current size if none is left. The screen ratio is width over height, so it matches
     * the short/long size ratio on a portrait screen.
     */
    private Camera.Size findBestPictureResolution() {
        Camera.Parameters cameraParameters = mCamera.mCameraInstance.getParameters();
        List<Camera.Size> supportedPicResolutions = cameraParameters.getSupportedPictureSizes();
        StringBuilder picResolutionSb = new StringBuilder();
        for (Camera.Size supportedPicResolution : supportedPicResolutions) {
            picResolutionSb.append(supportedPicResolution.width).append('x')
                    .append(supportedPicResolution.height).append(" ");
        }

        Camera.Size defaultPictureResolution = cameraParameters.getPictureSize();
        List<Camera.Size> sortedSupportedPicResolutions = new ArrayList<Camera.Size>(supportedPicResolutions);
        Collections.sort(sortedSupportedPicResolutions, new Comparator<Camera.Size>() {
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        double screenAspectRatio = (double) SelfieCameraApp.getApp().getScreenWidth() / SelfieCameraApp.getApp().getScreenHeight();
        Iterator<Camera.Size> it = sortedSupportedPicResolutions.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;
            if ((Math.abs((((double) (width > height ? height : width)) / ((double) (width > height ? width : height))) - screenAspectRatio) > MAX_ASPECT_DISTORTION) || (width * height) > MAX_PICTURE_PIXELS) {
                it.remove();
            }
        }
        return !sortedSupportedPicResolutions.isEmpty() ? sortedSupportedPicResolutions.get(0) : defaultPictureResolution;
    }

    /**
     * Sorts the preview sizes largest first. Each size outside the pixel range or off the screen's
     * aspect ratio is removed; the short side is treated as width. A size equal to the screen's
     * own dimensions is returned at once; otherwise the largest left is returned, or the camera's
     * current size if none survive or no list exists.
     */
    private Camera.Size findBestPreviewResolution() {
        boolean landscape;
        Camera.Parameters cameraParametrs = mCamera.mCameraInstance.getParameters();
        Camera.Size defaultSize = cameraParametrs.getPreviewSize();
        List<Camera.Size> rawSupportedSizes = cameraParametrs.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            return defaultSize;
        }
        List<Camera.Size> supportedPreviewResolutions = new ArrayList<Camera.Size>(rawSupportedSizes);
        Collections.sort(supportedPreviewResolutions, new Comparator<Camera.Size>() {
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        StringBuilder previewResolutionSb = new StringBuilder();
        for (Camera.Size supportedPreviewResolution : supportedPreviewResolutions) {
            previewResolutionSb.append(supportedPreviewResolution.width).append('x')
                    .append(supportedPreviewResolution.height).append(' ');
        }
        double screenAspectRatio = (double) SelfieCameraApp.getApp().getScreenWidth() / SelfieCameraApp.getApp().getScreenHeight();
        Iterator<Camera.Size> it = supportedPreviewResolutions.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;
            int pixels = width * height;
            if (pixels < MIN_PREVIEW_PIXELS || pixels > MAX_PREVIEW_PIXELS) {
                it.remove();
            } else {
                int realWidth;
                int realHeight;
                if (width > height) {
                    landscape = true;
                } else {
                    landscape = false;
                }
                if (landscape) {
                    realWidth = height;
                } else {
                    realWidth = width;
                }
                if (landscape) {
                    realHeight = width;
                } else {
                    realHeight = height;
                }
                // For example, on a 720x1280 screen the size 1280x720 turns into 720x1280. Its
                // ratio matches and it equals the screen, so it is returned immediately.
                if (Math.abs((((double) realWidth) / ((double) realHeight)) - screenAspectRatio) > MAX_ASPECT_DISTORTION) {
                    it.remove();
                } else if (realWidth == SelfieCameraApp.getApp().getScreenWidth() && realHeight == SelfieCameraApp.getApp().getScreenHeight()) {
                    return supportedPreviewResolution;
                }
            }
        }
        if (!supportedPreviewResolutions.isEmpty()) {
            return supportedPreviewResolutions.get(0);
        }
        return defaultSize;
    }

    /**
     * Cancels any focus in progress, edits the shared parameters for the touch point and starts
     * the delayed autofocus before writing the parameters back. With no open camera, the resulting
     * exception is caught and nothing changes.
     */
    private void pointFocus(int x, int y) {
        try {
            mCamera.mCameraInstance.cancelAutoFocus();
            parameters = mCamera.mCameraInstance.getParameters();
            showPoint(x, y);
            autoFocus();
            mCamera.mCameraInstance.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 0. onActivityResult closes this screen when that request comes back
     * denied.
     */
    private void startPermissionsActivity() {
        try {
            CamPermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == CamPermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the last capture if the filter callback did not already recycle it.
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here lets onResume reopen it from scratch every time the activity
        // returns.
        this.mCamera.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without all PERMISSIONS the camera is not touched and the permission screen opens.
        // Otherwise the camera is reopened, and the current filter is installed again and its name
        // shown.
        if (this.mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            try {
                this.mCamera.onResume();
            } catch (Exception e) {
                Toast.makeText(this, "Please give me the permission!", Toast.LENGTH_LONG).show();
            }
            switchFilter(ImageHelper.createFilter(this, filterType));
            setTxttips(filterType.name());
        }
    }

    @Override
    public void onScrollVerticalLeft() {

    }

    @Override
    public void onScrollHorizontalLeft() {
        // A left swipe moves to the next filter and a right swipe to the previous one. slideFilter
        // updates the state, and switchFilter installs the result.
        switchFilter(ImageHelper.createFilter(this, slideFilter(true)));
    }

    @Override
    public void onScrollHorizontalRight() {
        switchFilter(ImageHelper.createFilter(this, slideFilter(false)));
    }


    @Override
    public void onScrollVerticalRight() {

    }


    /**
     * Shows one countdown number in the gotham font and hides it 800 ms later with the dismiss
     * animation. The 800 ms is within the 1000 ms gap between countdown ticks.
     */
    public void setTextdelay(String str) {
        final TextView txt_delay = findViewById(R.id.txt_delay);
        txt_delay.setVisibility(View.VISIBLE);
        txt_delay.setText(str);
        Typeface type = Typeface.createFromAsset(getAssets(), "font/gotham.otf");
        txt_delay.setTypeface(type);

        final Runnable runnable = () -> {
            try {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_dismiss);
                txt_delay.setAnimation(animation);
                animation.start();
                txt_delay.setVisibility(View.INVISIBLE);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        };

        handler.postDelayed(runnable, 800);
    }

    /**
     * Shows the filter name in large gotham text and hides it 800 ms later. The view is looked up
     * again on every call.
     */
    public void setTxttips(String str) {
        txt_tips = findViewById(R.id.txt_tips);
        txt_tips.setVisibility(View.VISIBLE);
        txt_tips.setText(str);
        txt_tips.setTextSize(50);
        Typeface type = Typeface.createFromAsset(getAssets(), "font/gotham.otf");
        txt_tips.setTypeface(type);

        final Runnable runnable = () -> {
            try {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_dismiss);
                txt_tips.setAnimation(animation);
                animation.start();
                txt_tips.setVisibility(View.INVISIBLE);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();

            }
        };
        handler.postDelayed(runnable, 800);
    }

    public void setUpPhotoSize() {
        this.pictureSize = findBestPictureResolution();
    }

    public void setUpPreviewSize() {
        this.previewSize = findBestPreviewResolution();
    }

    /**
     * Moves filterName one step through FilterTypes. Going forward past the last value wraps to
     * Original, and going back from ordinal 0 jumps to M4. It then shows the new name, reloads the
     * current category's list, highlights the matching item and returns the matching GPU type,
     * which is also stored in filterType.
     */
    public GPUFilterType slideFilter(boolean showNext) {
        Filterutil.FilterTypes type = this.filterName;
        if (showNext) {
            if (type.ordinal() < Filterutil.FilterTypes.values().length - 1) {
                type = Filterutil.FilterTypes.values()[type.ordinal() + 1];
            } else {
                type = Filterutil.FilterTypes.Original;
            }
        } else if (type.ordinal() > Filterutil.FilterTypes.values().length - 1 || type.ordinal() == 0) {
            type = Filterutil.FilterTypes.M4;
        } else {
            type = Filterutil.FilterTypes.values()[type.ordinal() - 1];
        }
        filterName = type;

        if (txt_tips.getVisibility() == View.INVISIBLE)
            txt_tips.setVisibility(View.VISIBLE);

        setTxttips(type.getName());
        switch (effectClass) {
            case FILTER:
                ActionListManager.initFilterAdapter(list, adapter);
                break;
            case LIGHT:
                ActionListManager.initLightAdapter(list, adapter);
                break;
            case MIRROR:
                ActionListManager.initMirrorAdapter(this, list, adapter);
                break;
            default:
                break;
        }

        for (ActionItem item : list) {
            item.setSelected(false);
            if (type.equals(item.getResName())) {
                item.setSelected(true);
            }
        }
        filterType = Filterutil.getFilterType(type);
        return filterType;
    }

    /**
     * Returns the distance between the first two pointers, or 0 for a null event. Pointers at (0,
     * 0) and (6, 8) give exactly 10, which does not count as multi-touch.
     */
    public float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Cycles the timer through TAKE_NOW, 3 s and 5 s and back to TAKE_NOW, updating the timer
     * icon.
     */
    public void takeDelay() {
        DelayMode delay = this.delayMode;
        if (delay.ordinal() < DelayMode.values().length - 1) {
            delay = DelayMode.values()[delay.ordinal() + 1];
        } else {
            delay = DelayMode.TAKE_NOW;
        }
        delayMode = delay;
        img_timer.setImageResource(delayMode.getIcon());
    }

    /**
     * Removing any pending tick first means a second press restarts the countdown instead of
     * running two at once. post only queues the task, so startPreview below runs before the first
     * tick.
     */
    public void takePicture() {
        int delay = 0;
        switch (delayMode) {
            case TAKE_NOW:
                delay = 0;
                break;
            case DELAY_3:
                delay = 3;
                break;
            case DELAY_5:
                delay = 5;
                break;
        }
        delayTime = delay;
        handler.removeCallbacks(timerUpdateTask);
        handler.post(timerUpdateTask);
        try {
            mCamera.mCameraInstance.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles the flash from OFF to ON, then AUTO, then OFF, skipping modes the camera does not
     * support. ON goes straight to OFF when AUTO is missing, AUTO keeps the "on" icon, and any
     * other current mode is left unchanged.
     */
    public void turnFlash(Camera mCamera) {
        if (mCamera == null || mCamera.getParameters() == null
                || mCamera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = mCamera.getParameters().getFlashMode();
        List<String> supportedModes = mCamera.getParameters().getSupportedFlashModes();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)
                && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);
            img_flash.setImageResource(R.mipmap.flashlite_on);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                img_flash.setImageResource(R.mipmap.flashlite_on);
                mCamera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                img_flash.setImageResource(R.mipmap.flashlite_off);
                mCamera.setParameters(parameters);
            }

        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
                img_flash.setImageResource(R.mipmap.flashlite_off);
            }
        }
    }
}
