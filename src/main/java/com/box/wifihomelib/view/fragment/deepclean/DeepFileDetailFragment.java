/*
 * Shows one category of files from an activity-scoped CleanCheckViewModel, chosen by the file type
 * passed to newInstance, and lets the user select and delete them. onViewCreated reads the title
 * and the type from the arguments, gets both view models and registers SelectionObserver before it
 * loads the list, so the false that loadFilesByType posts is observed and sets up the delete
 * button and the count. Types 6 and 8 are shown as a flat list and types 7 and 9 as a grouped
 * three-column grid; any other type shows the empty layout. Selection changes go through
 * selectionChanged to the observer, which updates selectedSize, and confirmDelete needs that value
 * before it opens the dialog.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.os.Bundle;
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
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;

import app.clean.detail.CleanDetailAdapter;
import app.clean.detail.CleanGroupAdapter;
import app.lib.core.base.BaseFragment;
import app.util.FileSizeFormatter;
import app.util.StatusBarUtils;
import app.util.UserManager;
import app.clean.deep.DeepCleanFragment;
import app.clean.deep.DeepDetailCallbackAdapter;
import app.viewmodel.CleanCheckViewModel;
import app.lib.core.viewmodel.GroupViewModel;

import java.util.List;

public class DeepFileDetailFragment extends BaseFragment {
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

    public CleanCheckViewModel cleanViewModel;
    public GroupViewModel deepCleanViewModel;
    /**
     * Set from the arguments in onViewCreated. bindAdapter, toggleAll, the observer and
     * ConfirmCallback all read this field.
     */
    public int fileType;
    public String selectedSize;
    public boolean allChecked;

    /**
     * The fragment must be created here, because onViewCreated calls getArguments() without a null
     * check and an instance without arguments throws there.
     */
    public static DeepFileDetailFragment newInstance(String title, int fileType) {
        Bundle args = new Bundle();
        args.putString("args_title", title);
        args.putInt("args_file_type", fileType);
        DeepFileDetailFragment fragment = new DeepFileDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setContentVisible(boolean show) {
        mContentLay.setVisibility(show ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Only types 6 to 9 select a list; any other value leaves fileList null and shows the empty
     * layout. File selection flags are not reset here, so the first count reflects whatever the
     * shared view model already holds.
     */
    private void loadFilesByType(int type) {
        List<CleanFileInfo> fileList = null;
        switch (type) {
            case 6:
                fileList = cleanViewModel.type6Files.getValue();
                break;
            case 7:
                fileList = cleanViewModel.type7Files.getValue();
                break;
            case 8:
                fileList = cleanViewModel.type8Files.getValue();
                break;
            case 9:
                fileList = cleanViewModel.type9Files.getValue();
                break;
        }

        if (fileList == null || fileList.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            bindAdapter(fileList);
        }
        deepCleanViewModel.selectionChanged.postValue(false);
    }

    /**
     * Switches on the fileType field, not on the type passed to loadFilesByType, so the field must
     * be set first, as onViewCreated does.
     */
    private void bindAdapter(List<CleanFileInfo> fileList) {
        switch (fileType) {
            case 6:
            case 8:
                // plain list
                mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                CleanDetailAdapter detailAdapter = new CleanDetailAdapter(requireActivity(), fileList);
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(detailAdapter);
                break;
            case 7:
            case 9:
                // grouped grid with three columns
                CleanGroupAdapter groupAdapter = new CleanGroupAdapter(requireActivity(), fileType, cleanViewModel.buildGroups(cleanViewModel.groupFiles(fileList)));
                mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, groupAdapter));
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(groupAdapter);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deep_file_detail;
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
     * Both values are sent with postValue, so the observer sees the change on a later main-thread
     * pass rather than inside this call. allSelected is posted as well, though this fragment does
     * not observe it, and no adapter is updated here.
     */
    private void toggleAll(boolean checked) {
        setAllChecked(checked);
        cleanViewModel.selectAllOfType(fileType, checked);
        deepCleanViewModel.allSelected.postValue(checked);
        deepCleanViewModel.selectionChanged.postValue(checked);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        StatusBarUtils.fitStatusBar(getContext(), mHeaderView);
        // The title is whatever was passed to newInstance, including null.
        String title = getArguments().getString("args_title");
        fileType = getArguments().getInt("args_file_type");
        mHeaderView.setTitle(title);
        mHeaderView.setOnIconClickListener(new BackClickListener());
        cleanViewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        deepCleanViewModel = new ViewModelProvider(requireActivity()).get(GroupViewModel.class);
        deepCleanViewModel.selectionChanged.observe(this, new SelectionObserver());
        loadFilesByType(fileType);
    }

    private void confirmDelete() {
        // Returns without a dialog when the operation is refused, or when the last count was 0 and
        // selectedSize is null.
        if (!UserManager.getInstance().canOperate() || TextUtils.isEmpty(selectedSize)) {
            return;
        }
        AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
        alertBuilder.setTitle(getString(R.string.cleaner_delete_confirm_title));
        alertBuilder.setTips(getString(R.string.cleaner_delete_confirm_tips));
        alertBuilder.setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.show(getChildFragmentManager(), alertBuilder, new ConfirmCallback());
    }

    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    public class BackClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onBackClick(View view) {
            // Removes only this fragment from its parent manager. commitAllowingStateLoss lets the
            // removal go through after the state has been saved.
            getParentFragmentManager().beginTransaction().remove(DeepFileDetailFragment.this).commitAllowingStateLoss();
        }
    }

    public class SelectionObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean aBoolean) {
            // The count uses fileType, so the totals cover only the category on screen.
            cleanViewModel.countSelected(fileType, new DeepDetailCallbackAdapter(this));
        }

        /**
         * For a count of 3, the button shows the formatted size of those files, enabled and
         * opaque. For a count of 0, selectedSize is cleared and the button is disabled at 0.4
         * alpha. allSelected then sets both the icon and the allChecked flag.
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
            // canOperate is checked again when the deletion is confirmed, and DeepCleanFragment
            // receives the same fileType as the list on screen.
            if (UserManager.getInstance().canOperate()) {
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                        .replace(R.id.fl_deep_clean_detail, DeepCleanFragment.newInstance(fileType))
                        .commitAllowingStateLoss();
            }
        }
    }
}
