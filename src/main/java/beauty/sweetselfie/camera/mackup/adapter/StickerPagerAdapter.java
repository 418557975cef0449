/*
 * Builds one StickersFragment page per category and titles each tab with the category name.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import androidx.fragment.app.Fragment;

import beauty.sweetselfie.camera.mackup.fragments.StickersFragment;
import beauty.sweetselfie.camera.mackup.model.Category;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class StickerPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is fixed at construction and is not derived from the list. Positions are used
     * to index the list directly.
     */
    public final int mNumOfTabs;
    public final ArrayList<Category.Data> tabTitle;

    public StickerPagerAdapter(FragmentManager fm, int mNumOfTabs, ArrayList<Category.Data> list) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
        tabTitle = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The category's small thumbnail, zip URL and lock flag are passed to the fragment.
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return StickersFragment.getInstance(tabTitle.get(position).getCategory_small_thumb(), tabTitle.get(position).getCategory_zip_url(), tabTitle.get(position).getIs_lock());
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle.get(position).getCategory_name();
    }
}
