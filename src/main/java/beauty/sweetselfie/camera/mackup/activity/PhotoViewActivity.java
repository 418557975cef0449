/*
 * Shows a swipeable full-screen gallery of photos. The photos come from a static list held by one
 * of two creation adapters, picked by the "isHome" extra, and the gallery opens at the "pos"
 * extra. onCreate must run initData before initViews, because initViews builds one
 * ImageViewFragment per list entry and needs the list in place. A page-change listener keeps pos,
 * imgFile and the title matched to the visible page. The share and repost buttons read those
 * fields: shareVia goes through a chooser with a MIME type taken from the file extension, and
 * sharePhoto targets one fixed package.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsAdapter;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsHomeAdapter;
import beauty.sweetselfie.camera.mackup.adapter.PhotoFragmenetAdapter;
import beauty.sweetselfie.camera.mackup.fragments.ImageViewFragment;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewActivity extends AppCompatActivity {

    public TextView tv_title;
    public ImageView exitEditMode;
    public ProgressBar progressBar;
    public TextView tvPercentage;
    public ImageView iv_share, iv_repost;
    /**
     * File of the page on screen, set in initViews and on each page change; both share paths build
     * their content URI from it.
     */
    public File imgFile;
    public boolean isHome;
    /**
     * pos follows the page on screen, while position keeps the starting index read from the
     * intent.
     */
    public int pos;
    public int position;
    public boolean isSaved;
    public ArrayList<ModelStatus> modelStatuses;

    /**
     * The provider authority is the package name plus ".provider"; that FileProvider must list a
     * path covering imgFile, otherwise getUriForFile throws IllegalArgumentException.
     */
    private Uri imgFileUri() {
        return FileProvider.getUriForFile(getApplicationContext(), getApplicationInfo().packageName + ".provider", this.imgFile);
    }

    /**
     * Takes the extension from the path string and maps it, so "/sdcard/pics/a.jpg" gives "jpg"
     * and then "image/jpeg"; returns null when the map knows no type for it.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private void initData() {
        this.tv_title = findViewById(R.id.tv_title);
        this.exitEditMode = findViewById(R.id.exitEditMode);
        tvPercentage = findViewById(R.id.tvPercentage);
        this.progressBar = findViewById(R.id.progressBar);
        this.iv_share = findViewById(R.id.iv_share);
        this.iv_repost = findViewById(R.id.iv_repost);

        try {
            // Missing extras fall back to false and 0, so with no extras the MyCreationsAdapter
            // list is shown from its first item.
            this.isHome = getIntent().getBooleanExtra("isHome", false);
            this.position = getIntent().getIntExtra("pos", 0);
            this.isSaved = getIntent().getBooleanExtra("SAVED", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.modelStatuses = new ArrayList();
        // The field refers to the adapter's static list object itself, so the pager shows whatever
        // that list holds at this moment.
        this.modelStatuses = this.isHome ? MyCreationsHomeAdapter.arrayList : MyCreationsAdapter.arrayList;
        this.exitEditMode.setOnClickListener(v -> goBackToActivity());
    }


    private void initViews() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        final ArrayList<Fragment> fragments = new ArrayList();
        // An empty list skips all setup and only shows a toast, and the share and repost buttons
        // then get no listeners.
        if (this.modelStatuses.size() != 0) {
            for (int i = 0; i < this.modelStatuses.size(); i++) {
                Fragment fragment = new ImageViewFragment();
                fragments.add(fragment);
                Bundle bundle = new Bundle();
                // Fragments are added in list order, so page i shows modelStatuses entry i;
                // onPageSelected and the share listener rely on that match.
                bundle.putString("url", this.modelStatuses.get(i).getFull_path());
                fragment.setArguments(bundle);
            }
            viewPager.setAdapter(new PhotoFragmenetAdapter(getSupportFragmentManager(), fragments));
            // position must lie in 0..size-1, since the modelStatuses.get calls below throw
            // IndexOutOfBoundsException for any other index.
            viewPager.setCurrentItem(this.position);
            // The listener is attached only after setCurrentItem, so the starting page never
            // reaches onPageSelected; pos, the title and imgFile are set by hand here for it.
            this.pos = this.position;
            File startFile = new File(this.modelStatuses.get(this.position).getFull_path());
            this.tv_title.setText(startFile.getName());
            this.imgFile = new File(this.modelStatuses.get(this.position).getFull_path());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    PhotoViewActivity.this.pos = position;
                    // Keeps imgFileUri and shareVia pointing at the visible photo.
                    PhotoViewActivity.this.imgFile = new File(PhotoViewActivity.this.modelStatuses.get(PhotoViewActivity.this.pos).getFull_path());
                    // Only the file name goes to the title, so a path ending in
                    // "/Creations/img_1.jpg" shows "img_1.jpg".
                    File selectedFile = new File(PhotoViewActivity.this.modelStatuses.get(position).getFull_path());
                    PhotoViewActivity.this.tv_title.setText(selectedFile.getName());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The MIME type is looked up when the button is clicked, from the entry at pos; for a
            // ".png" file shareVia gets "image/png".
            this.iv_share.setOnClickListener(view -> PhotoViewActivity.this.shareVia(PhotoViewActivity.getMimeType(PhotoViewActivity.this.modelStatuses.get(PhotoViewActivity.this.pos).getFull_path())));
            this.iv_repost.setOnClickListener(view -> PhotoViewActivity.this.sharePhoto(AppConstants.WHATSAPP));
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
    }

    /**
     * Calls the superclass back handling rather than this class's override, which calls straight
     * back here and would recurse; finish then closes the activity.
     */
    public void goBackToActivity() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onBackPressed() {
        goBackToActivity();
    }

    @Override
    @TargetApi(16)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        initData();
        initViews();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If startActivity finds no app with that package, or getUriForFile throws, the catch shows
     * the install toast.
     */
    public void sharePhoto(String packageName) {
        try {
            Uri uri = imgFileUri();
            if (uri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Personalise more creative photos with this app \nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                shareIntent.setPackage(packageName);
                startActivity(shareIntent);

                return;
            }
            Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The user picks the receiving app from a chooser; the stream is the current imgFile and type
     * comes from getMimeType.
     */
    public void shareVia(String type) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        Uri uri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".provider", this.imgFile);
        share.putExtra(Intent.EXTRA_TEXT, "Create more photos with this app \nDownload Now \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));
    }
}
