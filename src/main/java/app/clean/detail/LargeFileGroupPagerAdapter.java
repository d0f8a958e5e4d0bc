/*
 * Supplies one LargeFileDetailGroupFragment per tab of a ViewPager2. The page count comes from
 * GroupViewModel.TAB_TITLES, so the tabs and the pages always match in number.
 */
package app.clean.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailGroupFragment;

import app.lib.core.viewmodel.GroupViewModel;

/**
 * The large-file pages: oldest, newest, largest, smallest first (sort modes 1 to 4).
 */
public class LargeFileGroupPagerAdapter extends FragmentStateAdapter {

    public LargeFileGroupPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Turns the zero-based page position into the one-based sort mode. Page 0 opens mode 1 and
        // page 3 opens mode 4.
        return LargeFileDetailGroupFragment.newInstance(position + 1);
    }

    @Override
    public int getItemCount() {
        return GroupViewModel.TAB_TITLES.length;
    }
}
