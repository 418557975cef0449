/*
 * Runs a free-form collage screen. Photos named in the launching intent become movable image
 * entities on a PhotoView, and a Photoeditorview holds drawable and text stickers. init wires the
 * views, sticker icons and listeners, then loads the intent photos. It builds sticker category
 * tabs from the local database or, when that is empty, from a Retrofit request whose result is
 * written back to the database. Toolbar taps go through onClick to the background, border,
 * sticker, text, gallery and save actions. Picker results arrive through the result* callbacks,
 * which add entities both to the PhotoView and to the ResultContainer singleton.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.StickerPagerAdapter;
import beauty.sweetselfie.camera.mackup.constatns.APIService;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.db.DBHelper;
import beauty.sweetselfie.camera.mackup.freestyle.BaseActivity;
import beauty.sweetselfie.camera.mackup.freestyle.ImageEntity;
import beauty.sweetselfie.camera.mackup.freestyle.MultiTouchEntity;
import beauty.sweetselfie.camera.mackup.freestyle.PhotoView;
import beauty.sweetselfie.camera.mackup.freestyle.QuickAction;
import beauty.sweetselfie.camera.mackup.freestyle.ResultContainer;
import beauty.sweetselfie.camera.mackup.freestyle.colorpicker.ColorPickerDialog;
import beauty.sweetselfie.camera.mackup.freestyle.listener.OnShareImageListener;
import beauty.sweetselfie.camera.mackup.freestyle.utils.DialogUtils;
import beauty.sweetselfie.camera.mackup.interfaces.OnDoubleClickListener;
import beauty.sweetselfie.camera.mackup.model.Category;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext.AddtextProperties;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext.Texteditordialogfragment;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.insta.Instaadapter;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.filters.Filterutils;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor.Photoeditorview;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.BitmapStickerIcon;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.DrawableSticker;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.Sticker;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.StickerView;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.TextSticker;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.AlignHorizontallyEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.DeleteIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.EditTextIconEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.FlipHorizontallyEvent;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.event.ZoomIconEvent;
import beauty.sweetselfie.camera.mackup.util.Fileutils;
import beauty.sweetselfie.camera.mackup.util.OnclickStickerListener;
import beauty.sweetselfie.camera.mackup.util.Utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the listener interfaces of its dialogs, adapters and views so that all their
 * callbacks land here. Much of the shared state lives in public fields that init fills in before
 * any callback can run.
 */
public class CollageActivity extends BaseActivity implements OnDoubleClickListener, DialogUtils.OnEditImageMenuClickListener, Instaadapter.BackgroundInstaListener, OnclickStickerListener, DialogUtils.OnAddImageButtonClickListener, DialogUtils.OnBorderShadowOptionListener, ColorPickerDialog.OnColorChangedListener, View.OnClickListener {
    public static final int ID_EDIT = 1;
    public static final int ID_DELETE = 3;
    public static final int ID_CANCEL = 4;
    public DBHelper dbHelper;
    public Activity activity;
    public TabLayout stickertabs;
    public ViewPager stickerpager;
    /**
     * Shared by both category loaders: it shows progress during a fetch and says "No Internet
     * Available" when no fetch can be made.
     */
    public TextView tv_loading;
    public ProgressBar progressBar;
    /**
     * Holds category data from the database or the network. Both loaders replace this reference
     * with the list they get back, so clearing it first only empties the previous list.
     */
    public ArrayList<Category.Data> dataArrayList = new ArrayList<>();
    /**
     * Titles backing the sticker tabs. After loading it refers to the same list as dataArrayList.
     */
    public ArrayList<Category.Data> tabTitle = new ArrayList<>();
    public final int STICKERS = 5656;
    public Photoeditorview mPhotoEditorView;
    public Texteditordialogfragment textEditorDialogFragment;
    public Texteditordialogfragment.TextEditor textEditor;
    public ColorPickerDialog mColorPickerDialog;
    public PhotoView mPhotoView;
    public QuickAction mPhotoQuickAction;
    public Dialog mBorderShadowOptionDialog;
    public Dialog mGuideDialog;
    public Button exitSave;
    public Button exitapply;
    public TextView iv_gallery;
    public TextView iv_shadow;
    public TextView iv_stickers;
    public TextView iv_text;
    public TextView iv_bg;
    public ImageView iv_close;
    public LinearLayout layoutBottomSheet;
    public ConstraintLayout saveControl;
    public RecyclerView rvBackground;
    /**
     * Measured size of mPhotoView, filled in by the one-shot layout listener in init. It stays 0
     * until the first layout pass.
     */
    public int mPhotoViewWidth;
    public int mPhotoViewHeight;
    /**
     * Records which picker flow is active. resultFromPhotoEditor reads it to decide between adding
     * an image entity and replacing the background.
     */
    public int mItemType = NORMAL_IMAGE_ITEM;
    public ConstraintLayout applyControl;
    public final ImageEntity mSelectedEntity = null;
    public SharedPreferences mPreferences;
    /**
     * Opaque white at start. Each picked border color is stored here so the next color picker
     * opens on it.
     */
    public int mCurrentColor = 0xFFFFFFFF;
    public OnShareImageListener mShareImageListener;
    public Bitmap image;
    public NativeAd nativeAd;
    public AlertDialog dialog;
    /**
     * Set to true once the ad loader reports a loaded ad. Nothing in this class reads it back.
     */
    public boolean adloaded = false;

    /**
     * Builds a non-cancelable save-or-exit dialog that shows the last loaded native ad. The caller
     * locks the sticker editor before calling this, and only the exit button unlocks it here.
     */
    private void showExitDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.savedialog, null);
        Button saveBtn = dialogView.findViewById(R.id.saveBtn);
        Button exitBtn = dialogView.findViewById(R.id.exitbtnnn);
        LinearLayout adFrame = dialogView.findViewById(R.id.native_ad_container);
        try {
            // If no ad has loaded yet, nativeAd is null and populating the view throws. The catch
            // then leaves the ad container as it is and the dialog still opens.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_container_big, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            adFrame.removeAllViews();
            adFrame.addView(adView);
        } catch (Exception e) {
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        saveBtn.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The dialog is dismissed before saving starts, so the progress dialog from
            // clickSaveView does not stack on top of it. The editor stays locked until onResume
            // runs.
            clickSaveView();
        });
        exitBtn.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Exiting only closes the dialog and gives sticker editing back to the user; the
            // activity itself stays open.
            mPhotoEditorView.setLocked(false);
        });
    }

    /**
     * Fetches sticker categories from the remote service, fills the tabs and pager with them, and
     * stores them locally. The loading label and spinner are shown before the request is queued.
     */
    private void getStickers() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BaseUrl.stickers())
                .callbackExecutor(ContextCompat.getMainExecutor(this));
        Retrofit retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
        APIService service = retrofit.create(APIService.class);
        Call<Category> call = service.getCategories();
        tv_loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                try {
                    dataArrayList.clear();
                    Category categoryResponse;
                    // A response with no body, such as an error status, builds nothing but still
                    // reaches the code below that hides the loading views.
                    if (response.body() != null) {
                        categoryResponse = response.body();
                        dataArrayList = categoryResponse.getData();
                        tabTitle.clear();
                        tabTitle = response.body().getData();
                        for (int i = 0; i < tabTitle.size(); i++) {
                            // The second argument selects a tab only when the strip is empty, so
                            // exactly the first category starts selected.
                            stickertabs.addTab(stickertabs.newTab().setText(tabTitle.get(i).getCategory_name()),
                                    stickertabs.getTabCount() == 0);
                        }


                        StickerPagerAdapter stickerpageadapter =
                                new StickerPagerAdapter(getSupportFragmentManager(),
                                        stickertabs.getTabCount(), tabTitle);
                        stickerpager.setAdapter(stickerpageadapter);
                        stickertabs.setupWithViewPager(stickerpager);
                        stickerpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(stickertabs));
                        // Replaces any earlier page listener with no-op handlers. The TabLayout
                        // listener added just before stays registered through the add method.
                        stickerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // Keeps every page but the current one alive offscreen. For example, 5
                        // categories give a limit of 4; 1 or 0 categories give 1.
                        int limit = (stickerpageadapter.getCount() > 1 ? stickerpageadapter.getCount() - 1 : 1);
                        stickerpager.setOffscreenPageLimit(limit);


                        // On the first run the categories are inserted; on later runs the existing
                        // rows are updated. isFirstTime flips its stored flag on its first call,
                        // so only one run ever takes the insert branch.
                        if (isFirstTime()) {
                            for (int i = 0; i < dataArrayList.size(); i++) {
                                dbHelper.insertCAT(dataArrayList.get(i));
                            }
                        } else {
                            for (int i = 0; i < dataArrayList.size(); i++) {
                                dbHelper.updateCategory(dataArrayList.get(i));
                            }
                        }

                    }
                } catch (Exception e) {
                }
                // These lines sit outside the try block, so the loading views hide even when
                // building the tabs threw.
                tv_loading.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                try {
                    // A connection failure changes the label; the spinner stops on any failure.
                    String message = String.valueOf(t.getMessage()).toLowerCase(Locale.ROOT);
                    if (message.contains("failed to connect") || message.contains("unable to resolve host")) {
                        tv_loading.setText("No Internet Available");
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads sticker categories from the database and builds the tabs from them. Only an empty
     * table triggers a network fetch, and only when a connection is available. Otherwise the
     * loading label shows the offline message.
     */
    private void getdata() {

        try {
            dataArrayList.clear();
            dataArrayList = dbHelper.getCategory();

            if (dataArrayList.size() == 0) {
                if (new Utils(activity).isNetworkAvailable()) {
                    getStickers();
                } else {
                    tv_loading.setVisibility(View.VISIBLE);
                    tv_loading.setText("No Internet Available");
                }
            } else {
                tabTitle.clear();
                tabTitle = dataArrayList;

                // Same tab construction as the network path: one tab per cached category, with the
                // first one selected.
                for (int i = 0;
                     i < tabTitle.size();
                     i++) {
                    stickertabs.addTab(stickertabs.newTab().setText(tabTitle.get(i).getCategory_name()),
                            stickertabs.getTabCount() == 0);
                }

                StickerPagerAdapter stickerpageadapter = new StickerPagerAdapter(getSupportFragmentManager(), stickertabs.getTabCount(), tabTitle);
                stickerpager.setAdapter(stickerpageadapter);
                stickertabs.setupWithViewPager(stickerpager);
                stickerpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(stickertabs));

                stickerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                int limit = (stickerpageadapter.getCount() > 1 ? stickerpageadapter.getCount() - 1 : 1);
                stickerpager.setOffscreenPageLimit(limit);


            }

        } catch (Exception e) {
        }

    }

    /**
     * Called once from onCreate. It binds views, registers click and sticker listeners, configures
     * sticker handles and starts the ad load. It then adds the PhotoView, loads the photos from
     * the intent, creates the dialogs, shows the guide on first use and finally loads the sticker
     * categories.
     */
    private void init() {


        ViewGroup photoLayout = findViewById(R.id.photoLayout);

        dbHelper = new DBHelper(activity);
        tv_loading = findViewById(R.id.tv_loading);
        progressBar = findViewById(R.id.progressBar);

        mPhotoEditorView = findViewById(R.id.photoEditorView);
        saveControl = findViewById(R.id.saveControl);
        applyControl = findViewById(R.id.applyControl);
        iv_gallery = findViewById(R.id.iv_gallery);
        iv_shadow = findViewById(R.id.iv_shadow);
        iv_stickers = findViewById(R.id.iv_stickers);
        iv_text = findViewById(R.id.iv_text);
        iv_bg = findViewById(R.id.iv_bg);
        exitSave = findViewById(R.id.exitSave);
        exitapply = findViewById(R.id.exitapply);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);


        layoutBottomSheet = findViewById(R.id.bottom_sheet);
        stickerpager = findViewById(R.id.stickerpager);
        stickertabs = findViewById(R.id.stickertab);


        // Horizontal list of background swatches. The adapter reports picks back through
        // onBackgroundSelected.
        try {
            rvBackground = findViewById(R.id.rv_background);
            rvBackground.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

            Instaadapter instaadapter = new Instaadapter(activity, this, true);
            rvBackground.setAdapter(instaadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        stickerevent();
        refreshAd();

        findViewById(R.id.exitEditMode).setOnClickListener(v -> onBackPressed());
        exitapply.setOnClickListener(this);
        iv_shadow.setOnClickListener(this);
        iv_gallery.setOnClickListener(this);
        iv_stickers.setOnClickListener(this);
        iv_text.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
        exitSave.setOnClickListener(this);


        // Each handle pairs an icon, a corner position and an event that runs when it is touched.
        // All of them are passed to the editor view in one list below.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(activity, R.drawable.ic_cancel_new), BitmapStickerIcon.LEFT_TOP, "REMOVE");
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(getDrawable(R.drawable.beauty_resizes_sticker), BitmapStickerIcon.RIGHT_BOTTOM, "ZOOM");
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(getDrawable(R.drawable.beauty_flips_sticker), BitmapStickerIcon.RIGHT_TOP, "FLIP");
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(getDrawable(R.drawable.beauty_rotates_sticker), BitmapStickerIcon.RIGHT_BOTTOM, "ROTATE");
        rotateIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon editIcon = new BitmapStickerIcon(getDrawable(R.drawable.beauty_edits_sticker), BitmapStickerIcon.RIGHT_TOP, "EDIT");
        editIcon.setIconEvent(new EditTextIconEvent());

        BitmapStickerIcon horizontallyIcon = new BitmapStickerIcon(getDrawable(R.drawable.beauty_verticals_sticker), BitmapStickerIcon.LEFT_BOTTOM, "ALIGN_HORIZONTALLY");
        horizontallyIcon.setIconEvent(new AlignHorizontallyEvent());
        mPhotoEditorView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon, rotateIcon, horizontallyIcon));

        mPhotoEditorView.setLocked(false);
        // Constrained mode is turned on for the editor view. What it limits is decided inside
        // Photoeditorview.
        mPhotoEditorView.setConstrained(true);
        mPhotoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // A tap on a text sticker recolors it red, then replaces and redraws it so the
                // change shows at once.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    mPhotoEditorView.replace(sticker);
                    mPhotoEditorView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Double-tapping text hides the sticker and deselects it, then opens the text
                // editor on the sticker's existing properties.
                if (sticker instanceof TextSticker) {
                    sticker.setShow(false);
                    mPhotoEditorView.setHandlingSticker(null);

                    textEditorDialogFragment =
                            Texteditordialogfragment.show((AppCompatActivity) activity, ((TextSticker) sticker).getAddTextProperties());
                    textEditor = new Texteditordialogfragment.TextEditor() {
                        @Override
                        public void onDone(AddtextProperties inputProperties) {

                            // On done, the hidden original is removed from the sticker list and a
                            // new TextSticker is added from the edited properties. This relies on
                            // the double-tapped sticker still being the last handled one.
                            mPhotoEditorView.getStickers().remove(mPhotoEditorView.getLastHandlingSticker());
                            mPhotoEditorView.addSticker(new TextSticker(activity, inputProperties));
                        }

                        @Override
                        public void onBackButton() {
                            // Going back without editing makes the hidden original visible again.
                            mPhotoEditorView.showLastHandlingSticker();
                        }
                    };
                    textEditorDialogFragment.setOnTextEditorListener(textEditor);
                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchOutside() {

            }

            @Override
            public void onTouchDownForBeauty(float x, float y) {

            }

            @Override
            public void onTouchDragForBeauty(float x, float y) {

            }

            @Override
            public void onTouchUpForBeauty(float x, float y) {

            }
        });

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The PhotoView is created in code and stretched over photoLayout, centered, instead of
        // being declared in the layout file.
        mPhotoView = new PhotoView(activity);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        param.gravity= Gravity.CENTER;
        photoLayout.addView(mPhotoView, param);

        // Records the view's size on the first layout pass. The listener then removes itself, so
        // later layouts do not overwrite the values.
        mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPhotoViewWidth = mPhotoView.getWidth();
                mPhotoViewHeight = mPhotoView.getHeight();
                mPhotoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mPhotoView.setOnDoubleClickListener(this);

        List<Uri> imageUriList = new ArrayList<>();
        Intent intent = activity.getIntent();
        try {
            // Upper size limit passed to the scaling helper so that large photos are downscaled
            // before they are loaded.
            final int maxSizeImage = Utils.maxSizeForDimension(activity, 1, 1500.0F);
            // Two parallel arrays: entry i of the orientation array belongs to photo id i. If the
            // extras are missing, the exception is caught and no photos are added.
            long[] photoIdArray = intent.getExtras().getLongArray("photo_id_list");
            int[] photoOrientationArray = intent.getExtras().getIntArray("photo_orientation_list");
            for (int i = 0; i < photoIdArray.length; i++) {
                imageUriList.add(Utils.getScaledUriFromId(activity, photoIdArray[i], photoOrientationArray[i], maxSizeImage, false));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URIs are copied into an array because resultPickMultipleImages takes Uri[].
        if (imageUriList.size() > 0) {
            final Uri[] uris = new Uri[imageUriList.size()];
            for (int i = 0; i < imageUriList.size(); i++) {
                uris[i] = imageUriList.get(i);
            }
            resultPickMultipleImages(uris);
        }

        mBorderShadowOptionDialog = DialogUtils.createBorderAndShadowOptionDialog(activity, this, false);
        mGuideDialog = DialogUtils.createGuideDialog(activity, false);
        // The swap section of the shared guide dialog is hidden on this screen.
        mGuideDialog.findViewById(R.id.guideSwapLayout).setVisibility(View.GONE);
        // activity is already set in onCreate before init runs. Every use of it above depends on
        // that.
        activity = this;

        // The guide is shown automatically only while the stored flag is still at its default of
        // true. The flag is then cleared, so later launches skip it.
        if (mPreferences.getBoolean("guideCreateFreely", true)) {
            clickInfoView();
            mPreferences.edit().putBoolean("guideCreateFreely", false).apply();
        }

        // Runs last, after every view the loaders touch has been bound.
        getdata();
    }

    private void drawImageBounds(int color) {
        mPhotoView.setBorderColor(color);
    }

    /**
     * Returns true only on the first call across launches. It reads FIRST_TIME from this
     * activity's own preferences file, not from mPreferences, and writes true on that first call.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("FIRST_TIME", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("FIRST_TIME", true);
            editor.apply();
        }
        return !ranBefore;
    }

    /**
     * Binds a loaded native ad to its view. A missing call-to-action turns INVISIBLE, keeping its
     * space; a missing icon turns GONE. setNativeAd is called last, after the assets are in place.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView adImage = adView.findViewById(R.id.ad_media);
        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adStore = adView.findViewById(R.id.ad_call_to_action);
        NativeAd.Image icon = nativeAd.getIcon();

        adView.setMediaView(adImage);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        adHeadline.setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            adStore.setText(nativeAd.getCallToAction());
        }
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad using the unit id from resources. The loaded ad is kept in nativeAd
     * for the exit dialog.
     */
    private void refreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(activity, getResources().getString(R.string.nativeads));
        builder.forNativeAd(nativeAd2 -> {
            NativeAdView inflatedAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_container_big, null);
            populateUnifiedNativeAdView(nativeAd2, inflatedAdView);
            this.nativeAd = nativeAd2;
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adloaded = true;
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
    private void stickerevent() {

    }


    /**
     * Routes each toolbar button by view id. Every button bound in init uses this one listener
     * except the exit-edit-mode button, which has its own lambda.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_bg:
                onAlterBackgroundButtonClick();
                break;

            case R.id.iv_stickers:
                onStickerButtonClick();
                break;

            case R.id.iv_shadow:
                onBorderAndShaderButtonClick();
                break;
            case R.id.iv_close:
                layoutBottomSheet.setVisibility(View.GONE);
                break;
            case R.id.iv_gallery:
                onGalleryButtonClick();
                break;

            case R.id.iv_text:
                onTextButtonClick();
                break;
            case R.id.exitSave:
                // Locks sticker editing while the exit dialog is up. Its exit button or onResume unlocks it again.
                mPhotoEditorView.setLocked(true);

                showExitDialog();


                break;

            case R.id.exitapply:
                // Hides the background list, renders the PhotoView into a new bitmap and passes it
                // to SaveInstaView. When that task ends, it swaps the apply controls back for the
                // save controls.
                rvBackground.setVisibility(View.GONE);
                new SaveInstaView().execute(getBitmapFromView(mPhotoView));
                break;
        }
    }

    /**
     * Wraps the chosen bitmap in a BitmapDrawable built with this activity's resources, so density
     * is taken into account. Failures while adding are logged, not raised.
     */
    @Override
    public void addSticker(Bitmap bm) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        try {
            mPhotoEditorView.addStickerCustom(new DrawableSticker(drawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the color picker on first use and reuses it after that. The picker is seeded with
     * the current color each time and shown only if it is not already open.
     */
    public void clickBorderView() {
        if (mColorPickerDialog == null) {
            mColorPickerDialog = new ColorPickerDialog(activity, mCurrentColor);
            mColorPickerDialog.setOnColorChangedListener(this);
        }
        mColorPickerDialog.setOldColor(mCurrentColor);
        if (!mColorPickerDialog.isShowing()) {
            mColorPickerDialog.show();
        }
    }

    public void clickInfoView() {
        mGuideDialog.show();
    }

    /**
     * Captures the editor view's drawing cache on the UI thread, then writes it to storage on a
     * pool thread. On success it notifies any share listener and opens SaveAndShareActivity with
     * the file path.
     */
    public void clickSaveView() {
        mPhotoEditorView.setDrawingCacheEnabled(true);
        image = mPhotoEditorView.getDrawingCache();

        AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
            public String errMsg;

            public Dialog dialog;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                dialog = ProgressDialog.show(activity, getString(R.string.app_name),
                        getString(R.string.creating));
            }

            @Override
            public File doInBackground(Void... params) {

                String path = Fileutils.saveImage(activity, image);
                // An empty path means the save failed.
                errMsg = path.isEmpty() ? getString(R.string.something) : null;
                return path.isEmpty() ? null : new File(path);
            }

            @Override
            public void onPostExecute(File result) {
                super.onPostExecute(result);
                dialog.dismiss();
                if (result != null) {
                    if (mShareImageListener != null) {
                        mShareImageListener.onShareImage(result.getAbsolutePath());
                    }

                    Intent intent = new Intent(activity, SaveAndShareActivity.class);
                    intent.putExtra("path", result.getPath());
                    activity.startActivity(intent);

                } else if (errMsg != null) {
                    Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Uses the thread pool executor, so this save does not wait behind other AsyncTasks on the
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the same size, which takes 4 bytes per pixel.
     * For example, a 1080 by 1920 view needs about 8.3 MB. A view that has not been laid out has
     * size 0, and createBitmap rejects that.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the background list when the apply controls are hidden and hides it when they are
     * showing. Either way the apply controls end up visible.
     */
    @Override
    public void onAlterBackgroundButtonClick() {
        if (applyControl.getVisibility() != View.GONE) {
            rvBackground.setVisibility(View.GONE);
        } else
            rvBackground.setVisibility(View.VISIBLE);

        slideUpSaveControl();
    }

    /**
     * Swaps back from the apply bar to the save bar.
     */
    public void slideDownSaveControl() {
        saveControl.setVisibility(View.VISIBLE);
        applyControl.setVisibility(View.GONE);
    }

    public void slideUpSaveControl() {
        // INVISIBLE rather than GONE keeps the save bar's space, so the layout does not shift
        // while the apply bar shows.
        saveControl.setVisibility(View.INVISIBLE);
        applyControl.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackgroundColorButtonClick() {
    }

    @Override
    public void onBackgroundDoubleClick() {
    }

    @Override
    public void onBackgroundPhotoButtonClick() {
        onAlterBackgroundButtonClick();
    }

    /**
     * Uses the drawable id of the tapped swatch as the editor view's background and redraws it.
     */
    @Override
    public void onBackgroundSelected(Instaadapter.SquareView view) {
        try {
            mPhotoEditorView.setBackgroundResource(view.drawableId);
            mPhotoEditorView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderAndShaderButtonClick() {
        mBorderShadowOptionDialog.show();
    }

    @Override
    public void onBorderSizeChange(float borderSize) {
        mPhotoView.setBorderSize(borderSize);
    }

    @Override
    public void onCameraButtonClick() {
    }

    @Override
    public void onCancelEdit() {
    }

    @Override
    public void onColorBorderButtonClick() {
        clickBorderView();
    }

    /**
     * Stores the color so the next picker opens on it, then applies it as the border color of the
     * photo entities.
     */
    @Override
    public void onColorChanged(int color) {
        mCurrentColor = color;
        drawImageBounds(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap_book);

        // Must be set before init, which reads the guide flag from these preferences.
        mPreferences = getSharedPreferences("photocollagePrefs", Context.MODE_PRIVATE);
        // Also assigned before init, whose first uses of activity come before the reassignment
        // inside it.
        activity = CollageActivity.this;
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the loaded entity images, drops the entity list and frees the background when
        // the activity ends.
        mPhotoView.unloadImages();
        mPhotoView.setImageEntities(null);
        mPhotoView.destroyBackground();

    }

    @Override
    public void onEditButtonClick() {
    }

    @Override
    public void onGalleryButtonClick() {
        mItemType = NORMAL_IMAGE_ITEM;
        // Opens the album picker. Its result comes back through one of the result callbacks this
        // class overrides.
        AllAlbumActivity.startAllPhotosActivity(CollageActivity.this, 9, "changefreestyle");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Images are unloaded whenever the screen leaves the foreground and reloaded in onResume.
        mPhotoView.unloadImages();
    }

    @Override
    public void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity entity) {
    }



    /**
     * Removes the selected entity from the view and from the ResultContainer singleton so the two
     * stay in step.
     */
    @Override
    public void onRemoveButtonClick() {
        if (mSelectedEntity != null) {
            mPhotoView.removeImageEntity(mSelectedEntity);
            ResultContainer.getInstance().removeImageEntity(mSelectedEntity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also unlocks the editor left locked by the save path, since the save button does not
        // unlock it before SaveAndShareActivity opens.
        mPhotoEditorView.setLocked(false);
        mPhotoView.loadImages(this);
        mPhotoView.invalidate();
    }

    /**
     * A shadow is drawn only when the size is above 1, and the size is truncated to an int. For
     * example, 0.5 draws no shadow, while 3.7 draws a shadow of size 3.
     */
    @Override
    public void onShadowSizeChange(float shadowSize) {
        mPhotoView.setDrawShadow(shadowSize > 1);
        mPhotoView.setShadowSize((int) shadowSize);
    }

    @Override
    public void onStickerButtonClick() {
        mItemType = STICKER_ITEM;
        // Toggles the sticker sheet: a visible sheet is hidden and a hidden one is shown.
        if (layoutBottomSheet.getVisibility() != View.GONE) {
            layoutBottomSheet.setVisibility(View.GONE);
        } else
            layoutBottomSheet.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTextButtonClick() {
        mItemType = 3;
        // Clears the selected sticker before the text dialog opens, so editing does not act on a
        // previously handled sticker.
        mPhotoEditorView.setHandlingSticker(null);
        openTextFragment();
    }

    /**
     * Opens an empty text editor. On done, a new TextSticker built from the entered properties is
     * added to the editor view.
     */
    public void openTextFragment() {
        textEditorDialogFragment =
                Texteditordialogfragment.show((AppCompatActivity) activity);
        textEditor = new Texteditordialogfragment.TextEditor() {
            @Override
            public void onDone(AddtextProperties inputProperties) {

                mPhotoEditorView.addSticker(new TextSticker(activity, inputProperties));
            }

            @Override
            public void onBackButton() {
                if (mPhotoEditorView.getStickers().isEmpty()) {

                }
            }
        };
        textEditorDialogFragment.setOnTextEditorListener(textEditor);
    }

    /**
     * Puts the chosen background on the view and records it in the ResultContainer singleton, then
     * resets the item type to normal images.
     */
    @Override
    public void resultBackground(Uri imageUri) {
        super.resultBackground(imageUri);
        mPhotoView.setPhotoBackground(imageUri);
        ResultContainer.getInstance().setPhotoBackgroundImage(imageUri);
        mItemType = NORMAL_IMAGE_ITEM;
    }

    @Override
    public void resultEditImage(Uri imageUri) {
        super.resultEditImage(imageUri);
        if (mSelectedEntity != null) {
            mSelectedEntity.setImageUri(this, imageUri);
        }
        mPhotoView.invalidate();
    }

    @Override
    public void resultFromPhotoEditor(Uri imageUri) {
        super.resultFromPhotoEditor(imageUri);

        // BACKGROUND_ITEM replaces the background. Any other type adds a centered, non-sticker
        // image entity.
        if (mItemType != BACKGROUND_ITEM) {
            ImageEntity imageEntity = new ImageEntity(imageUri, getResources());
            imageEntity.setSticker(false);
            // Centers using the size measured at first layout. For example, a 1080-wide view and a
            // 400-wide entity put the left edge at 340.
            imageEntity.load(this, (mPhotoViewWidth - imageEntity.getWidth()) / 2, (mPhotoViewHeight - imageEntity.getHeight()) / 2);
            mPhotoView.addImageEntity(imageEntity);
            // The entity is also added to the shared result list, but only when that list already
            // exists.
            if (ResultContainer.getInstance().getImageEntities() != null) {
                ResultContainer.getInstance().getImageEntities().add(imageEntity);
            }
        } else {
            mPhotoView.setPhotoBackground(imageUri);
            ResultContainer.getInstance().setPhotoBackgroundImage(imageUri);
        }
    }

    /**
     * Adds each picked photo at half its initial scale, centered in a fixed 1080 by 1859 area and
     * turned by a further pi/20 radians for each index. The first photo is not rotated, the second
     * is turned 9 degrees and the third 18 degrees.
     */
    @Override
    public void resultPickMultipleImages(Uri[] imageUris) {
        super.resultPickMultipleImages(imageUris);
        final int length = imageUris.length;
        for (int i = 0; i < length; i++) {
            ImageEntity imageEntity = new ImageEntity(imageUris[i], getResources());
            imageEntity.setInitScaleFactor(.5);
            imageEntity.setSticker(false);
            imageEntity.load(this, (1080 - imageEntity.getWidth()) / 2, (1859 - imageEntity.getHeight()) / 2, (float) (Math.PI * i / 20));
            mPhotoView.addImageEntity(imageEntity);
            if (ResultContainer.getInstance().getImageEntities() != null) {
                ResultContainer.getInstance().getImageEntities().add(imageEntity);
            }
        }
    }

    @Override
    public void resultSticker(Uri imageUri) {
        super.resultSticker(imageUri);
        // Uses the view's current size rather than the cached measurement to center the sticker.
        // It is marked as a sticker after loading.
        ImageEntity imageEntity = new ImageEntity(imageUri, getResources());
        imageEntity.load(this, (mPhotoView.getWidth() - imageEntity.getWidth()) / 2, (mPhotoView.getHeight() - imageEntity.getHeight()) / 2);
        imageEntity.setSticker(true);
        mPhotoView.addImageEntity(imageEntity);
        if (ResultContainer.getInstance().getImageEntities() != null) {
            ResultContainer.getInstance().getImageEntities().add(imageEntity);
        }
    }

    /**
     * Same as resultSticker for several stickers, fanning them out by pi/20 radians per index so
     * that stacked stickers stay apart.
     */
    @Override
    public void resultStickers(Uri[] imageUris) {
        super.resultStickers(imageUris);
        final int length = imageUris.length;
        for (int i = 0; i < length; i++) {
            ImageEntity imageEntity = new ImageEntity(imageUris[i], getResources());
            imageEntity.load(this, (mPhotoView.getWidth() - imageEntity.getWidth()) / 2, (mPhotoView.getHeight() - imageEntity.getHeight()) / 2, (float) (Math.PI * i / 20));
            mPhotoView.addImageEntity(imageEntity);
            if (ResultContainer.getInstance().getImageEntities() != null) {
                ResultContainer.getInstance().getImageEntities().add(imageEntity);
            }
        }
    }

    public void setImageSource(Bitmap filterImage) {
    }

    /**
     * Runs after the apply button: it copies the rendered snapshot off the UI thread, then swaps
     * back to the save controls.
     */
    public class SaveInstaView extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // The snapshot is cloned first and only then recycled, so the returned bitmap does not
            // share the released pixels. Setting the slot to null drops the array's reference to
            // the recycled bitmap.
            Bitmap bitmapResult = Filterutils.cloneBitmap(params[0]);
            params[0].recycle();
            params[0] = null;
            return bitmapResult;
        }

        @Override
        public void onPostExecute(Bitmap bitmapResult) {
            // The result is handed to setImageSource, and the save bar then comes back in place of
            // the apply bar.
            setImageSource(bitmapResult);
            slideDownSaveControl();
        }
    }
}
