/*
 * Shows the repeat-file groups held by the activity-scoped CleanCheckViewModel in a four-column
 * grouped grid, with a check-all toggle, a selected-count line and a delete button whose label
 * carries the selected size. Data flows in through CleanDataObserver, which builds the adapter and
 * then checks every file. Any check change posts selectionChanged on the shared GroupViewModel,
 * and SelectionObserver answers by asking the view model for the current selection and rewriting
 * the footer. The cached selectedSize string gates both the confirm dialog and its button text,
 * and confirming replaces the deep-clean detail container with a DeepCleanFragment.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanGroupData;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.AlertDialogFragment.AlertBuilder;
import com.box.wifihomelib.view.dialog.AlertDialogFragment.AlertListener;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.box.wifihomelib.view.widget.CommonHeaderView.HeaderIconListener;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;

import app.clean.core.adapter.RepeatFileAdapter;
import app.lib.core.base.BaseFragment;
import app.util.FileSizeFormatter;
import app.util.StatusBarUtils;
import app.util.UserManager;
import app.clean.deep.DeepCleanFragment;
import app.clean.deep.RepeatFileCallbackAdapter;
import app.viewmodel.CleanCheckViewModel;
import app.lib.core.viewmodel.GroupViewModel;

import java.util.List;

/**
 * 重复文件
 */
public class RepeatFileDetailFragment extends BaseFragment {
    @BindView(R.id.iv_check_all)
    public ImageView mCheckIv;
    @BindView(R.id.lay_content)
    public ViewGroup mContentLay;
    @BindView(R.id.tv_delete)
    public TextView mDeleteTv;
    @BindView(R.id.lay_empty)
    public ViewGroup mEmptyLay;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.rcv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_selected_count)
    public TextView mSelectedCountTv;

    /**
     * Both view models come from requireActivity(), so their state is shared with anything else in
     * the activity that asks for the same classes.
     */
    public CleanCheckViewModel viewModel;
    public GroupViewModel sharedViewModel;
    public RepeatFileAdapter adapter;
    /**
     * Mirror of the check-all icon; onClick inverts it, and updateSelection overwrites it with the
     * flag it is given.
     */
    public boolean allChecked;
    /**
     * Formatted size of the current selection, or null when nothing is selected; a null or empty
     * value makes showDeleteConfirm return without a dialog.
     */
    public String selectedSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repeat_file_detail;
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    public void onClick(View view) {
        int i = view.getId();
        // Check-all toggles from the cached flag: when allChecked is true the tap unchecks
        // everything, otherwise it checks everything.
        if (i == R.id.lay_check_all) {
            applyCheckAll(!allChecked);
        } else if (i == R.id.tv_delete) {
            showDeleteConfirm();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        StatusBarUtils.fitStatusBar((Context) requireActivity(), (View) mHeaderView);
        mHeaderView.setOnIconClickListener(new BackClickListener());
        viewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        // Each emitted group list goes through showGroups, which itself checks all items and posts
        // selectionChanged.
        viewModel.repeatFileGroups.observe(this, new CleanDataObserver());
        sharedViewModel = new ViewModelProvider(requireActivity()).get(GroupViewModel.class);
        sharedViewModel.selectionChanged.observe(this, new SelectionObserver());
    }

    private void showDeleteConfirm() {
        // Returns early when the user check fails or nothing is selected, so the dialog never
        // opens with an empty size in its button.
        if (!UserManager.getInstance().isAllowed() || TextUtils.isEmpty(selectedSize)) {
            return;
        }
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(getString(R.string.cleaner_delete_confirm_title));
        builder.setTips(getString(R.string.cleaner_delete_confirm_tips));
        // The positive button repeats the same formatted size that updateSelection put on the
        // delete button.
        builder.setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.show(getChildFragmentManager(), builder, new DeleteConfirmCallback());
    }

    /**
     * 跟随顶部勾选的选择
     */
    private void applyCheckAll(boolean isCheck) {
        updateCheckIcon(isCheck);
        // The view model's check state changes first; both posts are delivered later on the main
        // thread, so SelectionObserver queries a selection that already reflects isCheck.
        viewModel.checkAllRepeatFiles(isCheck);
        // Posted for observers of checkAllChanged; this fragment itself only observes
        // selectionChanged.
        sharedViewModel.checkAllChanged.postValue(isCheck);
        sharedViewModel.selectionChanged.postValue(isCheck);
    }

    public void updateCheckIcon(boolean isCheck) {
        allChecked = isCheck;
        mCheckIv.setImageResource(isCheck ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    public class BackClickListener extends HeaderIconListener {
        @Override
        public void onIconClick(View view) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            RepeatFileDetailFragment.this.getParentFragmentManager().beginTransaction().remove(RepeatFileDetailFragment.this).commitAllowingStateLoss();
        }
    }

    /**
     *  加载数据
     */
    public class CleanDataObserver implements Observer<List<CleanGroupData>> {

        @Override
        public void onChanged(List<CleanGroupData> list) {
            // A null list is treated the same as an empty one: the content layout is hidden and
            // the empty layout shown.
            if (list != null && !list.isEmpty()) {
                mContentLay.setVisibility(View.VISIBLE);
                mEmptyLay.setVisibility(View.GONE);
                showGroups(list);
            } else {
                mContentLay.setVisibility(View.GONE);
                mEmptyLay.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showGroups(List<CleanGroupData> list) {
        // A new adapter and layout manager are made on every emission, so scroll position is not
        // kept across updates.
        adapter = new RepeatFileAdapter(requireActivity(), list);
        // Span count 4 lays children out four per row.
        mRecyclerView.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 4, adapter));
        // Item animations are off, so rebinds after check changes redraw in place.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        // Every newly shown list starts fully checked, and the posts from applyCheckAll trigger
        // the query that fills in the footer.
        applyCheckAll(true);
    }

    public class DeleteConfirmCallback extends AlertListener {
        @Override
        public void onPositive() {
            super.onPositive();
            // The user check runs again at confirm time; if it fails, nothing is replaced.
            if (UserManager.getInstance().isAllowed()) {
                // Replaces the content of fl_deep_clean_detail in the activity's fragment manager
                // with DeepCleanFragment.newInstance(5), using the result enter and exit
                // animations.
                RepeatFileDetailFragment.this.requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).replace(R.id.fl_deep_clean_detail, DeepCleanFragment.newInstance(5)).commitAllowingStateLoss();
            }
        }
    }

    /**
     *  选择监听，根据回调结果来进行更新
     */
    public class SelectionObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean isFromChild) {
            // The Boolean payload is ignored: every post, true or false, starts a fresh query,
            // with this observer handed to RepeatFileCallbackAdapter.
            viewModel.queryRepeatSelection(new RepeatFileCallbackAdapter(this));
        }

        /**
         * Rebuilds the footer from a count, a byte total and an all-checked flag: with count 3 the
         * size is formatted, stored and shown, and the button is enabled at full opacity; with
         * count 0 selectedSize becomes null, the button shows the plain delete text, is disabled
         * and drawn at 0.4 alpha.
         */
        public void updateSelection(int selectedCount, long selectedSize, boolean allChecked) {
            if (selectedCount > 0) {
                RepeatFileDetailFragment.this.selectedSize = FileSizeFormatter.format(selectedSize);
                RepeatFileDetailFragment.this.mDeleteTv.setText(RepeatFileDetailFragment.this.getString(R.string.cleaner_delete_size, RepeatFileDetailFragment.this.selectedSize));
                RepeatFileDetailFragment.this.mDeleteTv.setEnabled(true);
                RepeatFileDetailFragment.this.mDeleteTv.setAlpha(1F);
            } else {
                RepeatFileDetailFragment.this.selectedSize = null;
                RepeatFileDetailFragment.this.mDeleteTv.setText(R.string.cleaner_delete);
                RepeatFileDetailFragment.this.mDeleteTv.setEnabled(false);
                RepeatFileDetailFragment.this.mDeleteTv.setAlpha(0.4F);
            }
            RepeatFileDetailFragment.this.mSelectedCountTv.setText(RepeatFileDetailFragment.this.getString(R.string.cleaner_selected_count, selectedCount));
            // The check-all icon and allChecked follow the flag passed in here, not the last tap
            // on the toggle.
            RepeatFileDetailFragment.this.updateCheckIcon(allChecked);
        }
    }
}
