/*
 * ViewPager2 adapter with one ChatCleanDetailGroupFragment page per group held by the
 * activity-scoped ChatCleanViewModel; each page also gets this adapter's category and sub
 * category.
 */
package ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.box.wifihomelib.view.fragment.ChatCleanDetailGroupFragment;

import app.wifi.home.viewmodel.ChatCleanViewModel;

public class ChatCleanPagerAdapter extends FragmentStateAdapter {

    public ChatCleanViewModel viewModel;
    public int category;
    public int subCategory;

    public ChatCleanPagerAdapter(@NonNull FragmentActivity fragmentActivity, int category, int subCategory) {
        super(fragmentActivity);
        this.category = category;
        this.subCategory = subCategory;
        viewModel = ViewModelProviders.of(fragmentActivity).get(ChatCleanViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return ChatCleanDetailGroupFragment.newInstance(category, subCategory, viewModel.getGroup(position));
    }

    @Override
    public int getItemCount() {
        // The count and getGroup both read the same view model, so the page count and group lookup
        // stay in step.
        return viewModel.getGroupCount();
    }
}
