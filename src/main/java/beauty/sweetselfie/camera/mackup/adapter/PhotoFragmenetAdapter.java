/*
 * Serves the caller's fragment list as pager pages: position i is the list's element i, and the
 * page count is the list's size.
 */
package beauty.sweetselfie.camera.mackup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one per given fragment, in list order.
 */
public class PhotoFragmenetAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;

    public PhotoFragmenetAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other live pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
