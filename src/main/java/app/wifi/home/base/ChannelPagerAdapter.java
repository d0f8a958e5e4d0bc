/*
 * Serves a fixed list of channel pages to a ViewPager, with each page's title taken from a second
 * list at the same index. Both lists are kept as passed in, and their size is fixed by whatever
 * the caller put in them.
 */
package app.wifi.home.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The channel pages of the news tab with their titles. Only the current page is resumed, so a
 * BaseFragment2 page loads when it is shown.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page and title lists are read by the same position, so titles must hold at least as many
     * entries as pages, or getPageTitle throws for the extra positions.
     */
    private final List<Fragment> pages;
    private final List<String> titles;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> pages, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every page fragment is created by the caller up front; the adapter only hands back the
        // one at that position.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
