/*
 * Opens one chat-clean category. It copies that category's groups from CleanViewModel2 into
 * ChatCleanViewModel, titles the header, and nests the item fragment that shows the groups. Both
 * view models are scoped to the activity, so setGroups runs here before the child fragment reads
 * from ChatCleanViewModel.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.lib.core.base.BaseFragment;
import app.wifi.home.viewmodel.ChatCleanViewModel;
import app.wifi.home.viewmodel.CleanViewModel2;

/**
 * The detail of one chat category: a title bar and the category's page (its sub type) with the
 * files grouped by age.
 */
public class ChatCleanDetailFragment extends BaseFragment {

    /**
     * Indexed by category type; slots 0 to 2 hold 0 and are never read, because the title is set
     * only for indexes 3 to 7.
     */
    public static final int[] CATEGORY_NAMES = {0, 0, 0, R.string.cleaner_category_file_name,
            R.string.cleaner_category_image_name, R.string.cleaner_category_video_name,
            R.string.cleaner_category_voice_name, R.string.cleaner_category_emoji_name};

    public static ChatCleanDetailFragment newInstance(int cleanType, int categoryType) {
        ChatCleanDetailFragment fragment = new ChatCleanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLEAN_TYPE", cleanType);
        bundle.putInt("CATEGORY_TYPE", categoryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_clean_detail;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Both values come from newInstance; getInt yields 0 for a missing key.
        int cleanType = getArguments().getInt("CLEAN_TYPE");
        int category = getArguments().getInt("CATEGORY_TYPE");
        CleanViewModel2 cleanViewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel2.class);
        ViewModelProviders.of(requireActivity()).get(ChatCleanViewModel.class)
                .setGroups(cleanType, cleanViewModel.getGroups(category));
        CommonHeaderView headerView = contentView.findViewById(R.id.tool_bar);
        // Keeps the lookup in range: category 5, for example, gives the video title, while 0 to 2
        // or 8 and above leave the header title as the layout set it.
        if (category > 2 && category < CATEGORY_NAMES.length) {
            headerView.setTitle(getString(CATEGORY_NAMES[category]));
        }
        headerView.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                // Goes through the activity's back handling rather than finishing the activity
                // directly.
                requireActivity().onBackPressed();
            }
        });
        // The child fragment manager ties the item fragment's life to this one; the category is
        // passed as both arguments.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_detail_item, ChatCleanDetailItemFragment.newInstance(category, category))
                .commitAllowingStateLoss();
    }
}
