/*
 * Shows the APK groups held by an activity-scoped CleanCheckViewModel, lets the user select files,
 * and hands a confirmed deletion to DeepCleanFragment. onViewCreated must obtain both view models
 * and register SelectionObserver before loadData runs, because loadData posts to selectionChanged
 * and that emission is what fills in the delete button and the count. Later selection changes take
 * the same path: toggleAll writes the selection into CleanCheckViewModel and fires
 * selectionChanged, and SelectionObserver asks the view model to count type-3 files. The
 * selectedSize field links that count to confirmDelete, which opens the dialog only while
 * something is selected.
 */
package com.box.wifihomelib.view.fragment.deepclean;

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
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.CleanGroupData;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;

import app.lib.core.adapter.ApkDetailAdapter;
import app.lib.core.base.BaseFragment;
import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.StatusBarUtils;
import app.util.UserManager;
import app.clean.deep.ApkDetailCallbackAdapter;
import app.clean.deep.DeepCleanFragment;
import app.viewmodel.CleanCheckViewModel;
import app.lib.core.viewmodel.GroupViewModel;

import java.util.List;

public class ApkFileDetailFragment extends BaseFragment {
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

    /**
     * Both view models come from requireActivity(), so their state is shared with other fragments
     * of the same activity.
     */
    public CleanCheckViewModel cleanViewModel;
    public GroupViewModel deepCleanViewModel;
    /**
     * Stays null when the group list is null or empty, because bindAdapter is then skipped;
     * toggleAll checks for that.
     */
    public ApkDetailAdapter adapter;
    /**
     * Formatted size of the current selection, or null when nothing is selected; confirmDelete
     * treats null as nothing to delete.
     */
    public String selectedSize;
    /**
     * Mirrors the select-all icon; onClick inverts it, so a tap while it is false selects
     * everything.
     */
    public boolean allChecked;

    public static ApkFileDetailFragment newInstance() {
        return new ApkFileDetailFragment();
    }

    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setHeaderTitle() {
        mHeaderView.setTitle(getString(R.string.dc_apk_detail_title));
    }

    /**
     * A null list and an empty list both show the empty layout. The false posted afterwards is
     * sent in either case, so the counter and the delete button always reset.
     */
    private void loadData() {
        List<CleanGroupData> dataList = cleanViewModel.apkGroups.getValue();
        if (dataList == null || dataList.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            bindAdapter(dataList);
        }
        deepCleanViewModel.selectionChanged.postValue(false);
    }

    private void bindAdapter(List<CleanGroupData> groupList) {
        // Clears every group flag and file flag before binding, so each visit starts with nothing
        // selected, whatever flags the shared view model kept.
        for (CleanGroupData cleanGroupData : groupList) {
            cleanGroupData.isselected(false);
            List<CleanFileInfo> fileList = cleanGroupData.getCleanFileInfos();
            if (fileList != null) {
                for (CleanFileInfo cleanFileInfo : fileList) {
                    cleanFileInfo.isselected(false);
                }
            }
        }
        adapter = new ApkDetailAdapter(getActivity(), groupList);
        // A span count of 1 makes the grouped grid lay out one item per row.
        mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 1, adapter));
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk_detail;
    }

    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_delete) {
            confirmDelete();
        } else if (id == R.id.lay_check_all) {
            toggleAll(!allChecked);
        }
    }

    /**
     * The view model is updated before selectionChanged fires because setValue notifies active
     * observers at once, and the observer counts from the view model.
     */
    private void toggleAll(boolean checked) {
        setAllChecked(checked);
        // 3 is the APK file type
        cleanViewModel.selectAllOfType(3, checked);
        deepCleanViewModel.selectionChanged.setValue(checked);
        if (adapter != null) {
            // Also pushes the new state to the adapter, so the rows on screen show it.
            adapter.selectAll(checked);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        StatusBarUtils.fitStatusBar(getContext(), mHeaderView);
        setHeaderTitle();
        mHeaderView.setOnIconClickListener(new BackClickListener());
        cleanViewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        deepCleanViewModel = new ViewModelProvider(requireActivity()).get(GroupViewModel.class);
        deepCleanViewModel.selectionChanged.observe(this, new SelectionObserver());
        loadData();
    }

    private void confirmDelete() {
        // Returns without a dialog when UserManager refuses the operation, or when selectedSize is
        // null or empty, which happens after updateSelection saw a count of 0.
        if (!UserManager.getInstance().canOperate() || TextUtils.isEmpty(selectedSize)) {
            return;
        }
        AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
        alertBuilder.setTitle(getString(R.string.cleaner_delete_confirm_title));
        alertBuilder.setTips(getString(R.string.cleaner_delete_confirm_tips));
        alertBuilder.setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.show(getChildFragmentManager(), alertBuilder, new ConfirmCallback());
        // The statistics event is sent when the dialog is shown, not when the deletion is
        // confirmed.
        StatCollector.init("click_clean_useless_apk").printUploadTag();
    }

    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    public class BackClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onBackClick(View view) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, but then the change may not be restored.
            getParentFragmentManager().beginTransaction().remove(ApkFileDetailFragment.this).commitAllowingStateLoss();
        }
    }

    public class SelectionObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean aBoolean) {
            // ApkDetailCallbackAdapter is given this observer, whose updateSelection applies the
            // count, the size and the all-selected flag to the views.
            cleanViewModel.countSelected(3, new ApkDetailCallbackAdapter(this));
        }

        /**
         * For a count of 0, selectedSize becomes null and the button shows the plain label,
         * disabled at 0.4 alpha. Any count above 0 shows the formatted size on an enabled, opaque
         * button. allSelected then sets both the icon and the allChecked flag.
         */
        public void updateSelection(int count, long size, boolean allSelected) {
            if (count > 0) {
                selectedSize = FileSizeFormatter.formatSize(size);
                mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                mDeleteTv.setEnabled(true);
                mDeleteTv.setAlpha(1.0f);
            } else {
                selectedSize = null;
                mDeleteTv.setText(R.string.cleaner_delete);
                mDeleteTv.setEnabled(false);
                mDeleteTv.setAlpha(0.4f);
            }
            mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, Integer.valueOf(count)));
            setAllChecked(allSelected);
        }
    }

    public class ConfirmCallback extends AlertDialogFragment.AlertListener {
        @Override
        public void onPositive() {
            super.onPositive();
            // canOperate is checked again here, when the deletion is confirmed, and not only when
            // the dialog opened.
            if (UserManager.getInstance().canOperate()) {
                // Uses the activity's fragment manager and container fl_deep_clean_detail, not the
                // parent manager that BackClickListener removes this fragment from.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                        .replace(R.id.fl_deep_clean_detail, DeepCleanFragment.newInstance(3))
                        .commitAllowingStateLoss();
            }
        }
    }
}
