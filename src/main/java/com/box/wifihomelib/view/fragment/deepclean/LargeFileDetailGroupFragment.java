/*
 * One page of the large-file pager. It reads a GROUP_TYPE argument and uses it as the sort mode
 * for the activity-scoped largeFileList. On each non-empty update it sorts a copy with
 * LargeFileComparator and installs a fresh FileDetailAdapter. compareFiles maps a mode to an
 * order: 1 oldest modified first, 2 newest first, 3 largest first, any other value smallest first.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanFileInfo;

import app.clean.detail.FileDetailAdapter;
import app.lib.core.base.BaseFragment;
import app.clean.deep.LargeFileComparator;
import app.viewmodel.CleanCheckViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargeFileDetailGroupFragment extends BaseFragment {

    @BindView(R.id.rcv_detail)
    public RecyclerView mDetailRcv;

    /**
     * Serves as the sort mode passed to LargeFileComparator.
     */
    public int groupType;
    public RecyclerView.Adapter adapter;

    /**
     * The value is stored in the arguments, so it survives fragment recreation.
     */
    public static LargeFileDetailGroupFragment newInstance(int value) {
        LargeFileDetailGroupFragment fragment = new LargeFileDetailGroupFragment();
        Bundle args = new Bundle();
        args.putInt("GROUP_TYPE", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        // without arguments, largest files first
        int type = 3;
        // If arguments exist but lack the key, getInt yields 0.
        if (getArguments() != null) {
            type = getArguments().getInt("GROUP_TYPE");
        }
        groupType = type;

        CleanCheckViewModel viewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        // Scoped to the activity, so every page shares one list and sorts it its own way.
        viewModel.largeFileList.observe(this, new FileListObserver());
    }

    public class FileListObserver implements Observer<List<CleanFileInfo>> {
        @Override
        public void onChanged(List<CleanFileInfo> list) {
            showFiles(list);
        }
    }

    public void showFiles(List<CleanFileInfo> files) {
        // A null or empty update leaves the previous list on screen.
        if (files == null || files.isEmpty()) {
            return;
        }

        List<CleanFileInfo> infos = sortFiles(files, groupType);
        // A new layout manager and adapter are made on each update, so the scroll position resets.
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new FileDetailAdapter(getActivity(), infos);
        // The animator is removed because each update rebinds the whole list.
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    private List<CleanFileInfo> sortFiles(List<CleanFileInfo> list, int groupType) {
        // Sorting a copy leaves the shared LiveData list in its original order for other
        // observers.
        List<CleanFileInfo> files = new ArrayList<>(list);
        Collections.sort(files, new LargeFileComparator(groupType));
        return files;
    }

    public static int compareFiles(int compareMode, CleanFileInfo file1, CleanFileInfo file2) {
        // A null file compares equal to anything.
        if (file1 == null || file2 == null) {
            return 0;
        }

        // The difference is kept as a long and reduced to its sign. For example, in mode 3 with
        // file1 at 5 GB and file2 at 1 GB, size is about -4 GB, so the method returns -1 and file1
        // sorts first.
        long size;
        if (compareMode == 1) {
            //最后修改日期排序
            size = file1.lastmodify() - file2.lastmodify();
        } else if (compareMode == 2) {
            size = file2.lastmodify() - file1.lastmodify();
        } else if (compareMode == 3) {
            //文件大小排序
            size = file2.length() - file1.length();
        } else {
            // The default branch covers every mode other than 1, 2 and 3, including 0, and sorts
            // smallest first.
            size = file1.length() - file2.length();
        }

        if (size > 0) {
            return 1;
        } else if (size == 0) {
            return 0;
        }
        return -1;
    }

}
