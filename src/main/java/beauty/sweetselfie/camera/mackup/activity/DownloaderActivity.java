/*
 * Shows four fragments in a ViewPager with linked tabs. addTab fills titles and pages in step
 * during onCreate, so index i of each list describes the same tab, and the adapter reads both
 * lists by position. The order of the addTab calls is the tab order.
 */
package beauty.sweetselfie.camera.mackup.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.fragments.Download_FB_Fragment;
import beauty.sweetselfie.camera.mackup.fragments.Download_Insta_Fragment;
import beauty.sweetselfie.camera.mackup.fragments.FacebookFragment;
import beauty.sweetselfie.camera.mackup.fragments.Instagram_Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The social downloaders: one tab per page. Only the shown page is resumed, so each downloads
 * page lists its folder again when it is shown.
 */
public class DownloaderActivity extends AppCompatActivity {

    /** Makes a new page (the pager asks again after the screen is rebuilt). */
    interface Page {
        Fragment create();
    }

    /**
     * Title string resource ids, kept parallel to pages.
     */
    private final List<Integer> titles = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);
        // The tabs must be added before the adapter is set, since getCount reads pages.size().
        addTab(R.string.tab_instagram, Instagram_Fragment::new);
        addTab(R.string.tab_insta_downloads, Download_Insta_Fragment::new);
        addTab(R.string.tab_facebook, FacebookFragment::new);
        addTab(R.string.tab_fb_downloads, Download_FB_Fragment::new);

        this.viewPager = findViewById(R.id.downloader_pager);
        this.viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.downloader_tabs);
        // The tabs take their labels from getPageTitle and keep the selected tab and the shown
        // page in step.
        tabs.setupWithViewPager(this.viewPager);
    }

    private void addTab(int title, Page page) {
        this.titles.add(title);
        this.pages.add(page);
    }

    private class Adapter extends FragmentPagerAdapter {
        Adapter(FragmentManager fm) {
            // Only the visible page reaches the resumed state; the others stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for that position yet, so each
            // call builds a new instance.
            return pages.get(position).create();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles.get(position));
        }
    }
}
