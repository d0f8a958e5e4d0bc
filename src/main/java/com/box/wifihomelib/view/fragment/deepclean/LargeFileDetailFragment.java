/*
 * A large-file detail screen: tabs over a ViewPager2 of file groups, with a bottom bar for
 * select-all and delete. It shares two activity-scoped view models. CleanCheckViewModel holds the
 * file list and the selection for group 1, and GroupViewModel carries the checkAll and
 * refreshSelection signals. Select-all or the initial setup posts refreshSelection, and
 * SelectionObserver then calls querySelection for group 1 with a LargeFileCallbackAdapter wrapping
 * it; updateDeleteButton sets sizeText, the delete button and the check icon from a count and
 * size. Delete works only while sizeText is set; after confirmation, DeepCleanFragment(1) replaces
 * the detail container.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

import app.clean.detail.LargeFileGroupPagerAdapter;
import app.lib.core.base.BaseFragment;
import app.util.FileSizeFormatter;
import app.util.StatusBarUtils;
import app.util.UserManager;
import app.clean.deep.DeepCleanFragment;
import app.clean.deep.LargeFileCallbackAdapter;
import app.clean.deep.LargeFileListObserver;
import app.clean.deep.LargeFileTabListener;
import app.viewmodel.CleanCheckViewModel;
import app.lib.core.viewmodel.GroupViewModel;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public class LargeFileDetailFragment extends BaseFragment {

    @BindView(R.id.lay_content)
    public ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    public ViewGroup mEmptyLay;
    @BindView(R.id.tab_head)
    public TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    public ViewPager2 mContentVp2;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.tv_selected_count)
    public TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    public TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    public ImageView mCheckIv;

    /**
     * Mirrors the check-all icon and is written only by updateCheckIcon, so a tap always flips
     * whatever the icon shows.
     */
    public boolean allChecked;
    /**
     * Formatted size of the current selection, or null when nothing is selected. confirmDelete
     * refuses to open the dialog while it is empty.
     */
    public String sizeText;
    public CleanCheckViewModel viewModel;
    public GroupViewModel cleanModel;

    /**
     * Both views reach this method through the binding's debouncing click listeners.
     */
    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_check_all) {
            toggleCheckAll(!allChecked);
        } else if (id == R.id.tv_delete) {
            confirmDelete();
        }
    }

    /**
     * The icon changes at once. Both postValue calls reach their observers later on the main
     * thread, and refreshSelection triggers SelectionObserver to recount the selection.
     */
    private void toggleCheckAll(boolean check) {
        updateCheckIcon(check);

        viewModel.selectAll(1, check);
        cleanModel.checkAll.postValue(check);
        cleanModel.refreshSelection.postValue(check);
    }

    private void confirmDelete() {
        // Both the UserManager check and a non-empty sizeText are required; otherwise the tap does
        // nothing.
        if (UserManager.getInstance().isAllowed()) {
            if (!TextUtils.isEmpty(sizeText)) {
                AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
                builder.setTitle(getString(R.string.cleaner_delete_confirm_title));
                builder.setTips(getString(R.string.cleaner_delete_confirm_tips));
                builder.setPositiveText(getString(R.string.cleaner_delete_size, sizeText));

                // Showing the dialog on the child fragment manager ties it to this fragment.
                AlertDialogFragment.show(getChildFragmentManager(), builder, new DeleteConfirmListener());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_large_file_detail;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        StatusBarUtils.fitStatusBar(getContext(), mHeaderView);

        mHeaderView.setOnIconClickListener(new BackClickListener());

        // Scoped to the activity, so this is the same instance that DeepFuncView and the group
        // pages use.
        viewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        viewModel.largeFileList.observe(this, new LargeFileListObserver(this));

        cleanModel = new ViewModelProvider(requireActivity()).get(GroupViewModel.class);
        // Observed with the fragment as lifecycle owner; the observer ignores the Boolean and only
        // uses the event as a trigger.
        cleanModel.refreshSelection.observe(this, new SelectionObserver());

        setupPager();
    }

    private void setupPager() {
        // Posting false once makes SelectionObserver run, so the delete bar and count reflect the
        // existing selection when the screen opens.
        cleanModel.refreshSelection.postValue(false);
        LargeFileGroupPagerAdapter adapter = new LargeFileGroupPagerAdapter(requireActivity());
        mContentVp2.setAdapter(adapter);

        // attach must follow setAdapter: TabLayoutMediator throws IllegalStateException if the
        // ViewPager2 has no adapter yet. LargeFileTabListener receives this fragment, which offers
        // bindTabText for tab labels.
        TabLayoutMediator mediator = new TabLayoutMediator(mHeadTab, mContentVp2,
                new LargeFileTabListener(this));
        mediator.attach();
    }

    public class BackClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View v) {
            // Removes only this fragment from its parent manager, without touching the back stack.
            getParentFragmentManager().beginTransaction().remove(LargeFileDetailFragment.this).commitAllowingStateLoss();
        }
    }

    /**
     * A null list and an empty list both show the empty layout.
     */
    public void updateEmptyState(List list) {
        if (list == null || list.isEmpty()) {
            mContentLay.setVisibility(View.GONE);
            mEmptyLay.setVisibility(View.VISIBLE);
        } else {
            mContentLay.setVisibility(View.VISIBLE);
            mEmptyLay.setVisibility(View.GONE);
        }
    }

    /**
     * getTabTitle returns a string resource id, which setText(int) resolves.
     */
    public void bindTabText(TabLayout.Tab tab, int position) {
        int groupType = cleanModel.getTabTitle(position);
        tab.setText(groupType);
    }

    public class SelectionObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean aBoolean) {
            // Uses group 1, the same group that toggleCheckAll selects in.
            viewModel.querySelection(1, new LargeFileCallbackAdapter(this));
        }

        /**
         * For example, 3 selected files totalling some size set sizeText and enable the button at
         * full opacity. A count of 0 clears sizeText and dims the button to 0.4, so confirmDelete
         * does nothing.
         */
        public void updateDeleteButton(int selectCount, long selectSize, boolean checkAll) {
            if (selectCount > 0) {
                sizeText = FileSizeFormatter.format(selectSize);
                mDeleteTv.setText(getString(R.string.cleaner_delete_size, sizeText));
                mDeleteTv.setEnabled(true);
                mDeleteTv.setAlpha(1.0f);
            } else {
                sizeText = null;
                mDeleteTv.setText(R.string.cleaner_delete);
                mDeleteTv.setEnabled(false);
                mDeleteTv.setAlpha(.4f);
            }
            mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectCount));

            updateCheckIcon(checkAll);
        }
    }

    public class DeleteConfirmListener extends AlertDialogFragment.AlertListener {

        @Override
        public void onPositive() {
            super.onPositive();
            // Checked again at confirmation time, since the dialog can stay open for a while.
            if (UserManager.getInstance().isAllowed()) {
                Fragment result = DeepCleanFragment.newInstance(1);
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                        .replace(R.id.fl_deep_clean_detail, result)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * The only writer of allChecked, which keeps the field and the icon in step.
     */
    public void updateCheckIcon(boolean check) {
        this.allChecked = check;
        mCheckIv.setImageResource(check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }


}
