/*
 * Shows app residue items taken from the activity-scoped CleanCheckViewModel in a vertical list,
 * with a check-all toggle, a selected-count line and a delete button labelled with the selected
 * size. Rather than observing the list, initViews reads residueList once, clears every item's
 * check and posts selectionChanged(false). SelectionObserver answers each post by querying the
 * view model and rewriting the footer. Check-all changes the view model first and then posts on
 * the shared GroupViewModel, and a confirmed delete replaces the deep-clean detail container with
 * a DeepCleanFragment.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppRubbishInfo;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.AlertDialogFragment.AlertBuilder;
import com.box.wifihomelib.view.dialog.AlertDialogFragment.AlertListener;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.box.wifihomelib.view.widget.CommonHeaderView.HeaderIconListener;

import app.clean.core.adapter.ResidueAdapter;
import app.lib.core.base.BaseFragment;
import app.util.FileSizeFormatter;
import app.util.StatusBarUtils;
import app.util.UserManager;
import app.clean.deep.DeepCleanFragment;
import app.clean.deep.ResidueCallbackAdapter;
import app.viewmodel.CleanCheckViewModel;
import app.lib.core.viewmodel.GroupViewModel;

import java.util.List;

/**
 *  残留详情，脏文件
 */
public class ResidueDetailFragment extends BaseFragment {
    @BindView(R.id.iv_check_all)
    public ImageView mCheckIv;
    @BindView(R.id.lay_content)
    public ViewGroup mContentLay;
    @BindView(R.id.tv_delete)
    public TextView mDeleteTv;
    @BindView(R.id.rcv_detail)
    public RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    public ViewGroup mEmptyLay;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.tv_selected_count)
    public TextView mSelectedCountTv;

    public CleanCheckViewModel viewModel;
    public GroupViewModel sharedViewModel;
    /**
     * Typed as a plain RecyclerView.Adapter; only showList assigns it.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Mirror of the check-all icon; onClick inverts it, and updateSelection overwrites it with the
     * flag it receives.
     */
    public boolean allChecked;
    /**
     * Formatted size of the current selection, or null when none; a null or empty value blocks the
     * confirm dialog.
     */
    public String selectedSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_residue_detail;
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.lay_check_all) {
            // When allChecked is true the tap unchecks every residue item, otherwise it checks
            // them all.
            applyCheckAll(!allChecked);
        } else if (i == R.id.tv_delete) {
            showDeleteConfirm();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        StatusBarUtils.fitStatusBar(getContext(), mHeaderView);
        initTitle();
        mHeaderView.setOnIconClickListener(new BackClickListener());
        viewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(GroupViewModel.class);
        // The observer is attached before loadData runs, so the selectionChanged value loadData
        // posts is delivered to it.
        sharedViewModel.selectionChanged.observe(this, new SelectionObserver());
        loadData();
    }

    public static ResidueDetailFragment newInstance() {
        return new ResidueDetailFragment();
    }

    private void loadData() {
        // Reads the current value once; later changes to residueList do not refresh this screen,
        // because nothing here observes it.
        List<AppRubbishInfo> list = viewModel.residueList.getValue();
        if (list == null || list.isEmpty()) {
            // null and empty both show the empty layout.
            updateEmptyState(false);
        } else {
            updateEmptyState(true);
            showList(list);
        }
        // Posted even for an empty list, so the footer always starts from a fresh selection query
        // rather than the layout defaults.
        sharedViewModel.selectionChanged.postValue(false);
    }

    private void showDeleteConfirm() {
        // Returns early when the user check fails or selectedSize is null or empty, as it is
        // whenever the count is 0.
        if (!UserManager.getInstance().isAllowed() || TextUtils.isEmpty(selectedSize)) {
            return;
        }
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(getString(R.string.cleaner_delete_confirm_title));
        builder.setTips(getString(R.string.cleaner_delete_confirm_tips));
        builder.setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.show(getChildFragmentManager(), builder, new DeleteConfirmCallback());
    }

    private void applyCheckAll(boolean isCheck) {
        updateCheckIcon(isCheck);
        // The view model is updated before the posts, and postValue delivers later on the main
        // thread, so the selection query sees the new state.
        viewModel.checkAllResidue(isCheck);
        sharedViewModel.checkAllChanged.postValue(isCheck);
        sharedViewModel.selectionChanged.postValue(isCheck);
    }

    public void updateCheckIcon(boolean isCheck) {
        allChecked = isCheck;
        mCheckIv.setImageResource(isCheck ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }


    private void initTitle() {
        mHeaderView.setTitle(getString(R.string.dc_residue_detail_title));
    }

    /**
     * true shows content and hides the empty layout, false does the reverse, so exactly one of the
     * two is visible.
     */
    private void updateEmptyState(boolean isHaveData) {
        mContentLay.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(isHaveData ? View.GONE : View.VISIBLE);
    }

    public class BackClickListener extends HeaderIconListener {
        @Override
        public void onIconClick(View view) {
            // commitAllowingStateLoss lets the removal commit even after the activity state has
            // been saved.
            ResidueDetailFragment.this.getParentFragmentManager().beginTransaction().remove(ResidueDetailFragment.this).commitAllowingStateLoss();
        }
    }

    /**
     *  清除勾选后展示残留列表
     */
    private void showList(List<AppRubbishInfo> data) {
        // Every item is unchecked before the adapter sees it; these are the same objects held in
        // the view model's residueList, so the change is made in place.
        for (AppRubbishInfo residue : data) {
            residue.ischecked(false);
        }
        // A new LinearLayoutManager and adapter are set on each call; item animations are turned
        // off.
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResidueAdapter(requireActivity(), data);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    public class DeleteConfirmCallback extends AlertListener {
        @Override
        public void onPositive() {
            super.onPositive();
            // The user check runs again at confirm time; if it fails, nothing is replaced.
            if (UserManager.getInstance().isAllowed()) {
                // Replaces the content of fl_deep_clean_detail in the activity's fragment manager
                // with DeepCleanFragment.newInstance(4), with the result enter and exit
                // animations.
                ResidueDetailFragment.this.requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).replace(R.id.fl_deep_clean_detail, DeepCleanFragment.newInstance(4)).commitAllowingStateLoss();
            }
        }
    }

    public class SelectionObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean isFromChild) {
            // The Boolean payload is ignored; each post starts a fresh query, with this observer
            // handed to ResidueCallbackAdapter.
            viewModel.queryResidueSelection(new ResidueCallbackAdapter(this));
        }

        /**
         * With count 2 the byte total is formatted, cached and shown, and the button is enabled at
         * full opacity; with count 0 selectedSize is cleared, the plain delete text is shown, and
         * the button is disabled at 0.4 alpha.
         */
        public void updateSelection(int selectedCount, long selectedSize, boolean allChecked) {
            if (selectedCount > 0) {
                ResidueDetailFragment.this.selectedSize = FileSizeFormatter.format(selectedSize);
                ResidueDetailFragment.this.mDeleteTv.setText(ResidueDetailFragment.this.getString(R.string.cleaner_delete_size, ResidueDetailFragment.this.selectedSize));
                ResidueDetailFragment.this.mDeleteTv.setEnabled(true);
                ResidueDetailFragment.this.mDeleteTv.setAlpha(1F);

            } else {
                ResidueDetailFragment.this.selectedSize = null;
                ResidueDetailFragment.this.mDeleteTv.setText(R.string.cleaner_delete);
                ResidueDetailFragment.this.mDeleteTv.setEnabled(false);
                ResidueDetailFragment.this.mDeleteTv.setAlpha(0.4F);
            }
            // Uses the residue-specific count string, filled with selectedCount.
            ResidueDetailFragment.this.mSelectedCountTv.setText(ResidueDetailFragment.this.getString(R.string.dc_residue_selected_count, selectedCount));
            ResidueDetailFragment.this.updateCheckIcon(allChecked);
        }
    }
}
