/*
 * Shows short-video groups from an activity-scoped ViewModel in a three-column grouped grid, with
 * a select-all checkbox and a clean button whose label shows the selected size. When the LiveData
 * emits, every group is marked checked and the group sizes are summed. Only a non-zero total
 * builds a new adapter. After that, the adapter reports selection changes back through
 * updateSummary, which refreshes both the label and the checkbox. The clean button moves on to the
 * host activity's clean fragment only when the adapter has a selection; otherwise it shows a
 * toast.
 */
package com.box.wifihomelib.view.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.VideoGroupInfo;
import com.box.wifihomelib.view.activity.ShortVideoCleanActivity;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;

import app.clean.detail.ShortVideoAdapter;
import app.lib.core.base.BaseFragment;
import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.PackageUtils;
import app.util.ToastUtils;
import app.viewmodel.ShortVideoViewModel;

import java.io.File;
import java.util.List;

public class ShortVideoListFragment extends BaseFragment implements ShortVideoAdapter.SelectionListener {

    @BindView(R.id.rcv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    public CheckBox mCBAllCheck;
    @BindView(R.id.tv_clean)
    public TextView mTvClean;

    /**
     * Stays null until the first emission with a non-zero total, so every handler that uses it
     * checks for null first.
     */
    public ShortVideoAdapter adapter;

    public static ShortVideoListFragment newInstance() {
        return new ShortVideoListFragment();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The ViewModel is scoped to the host activity, so its data outlives this fragment's view
        // and is shared with any other fragment of the same activity that asks for it.
        ShortVideoViewModel viewModel = new ViewModelProvider(getActivity()).get(ShortVideoViewModel.class);
        viewModel.videoGroups.observe(this, new ShortVideoObserver());

        // A plain click listener rather than a checked-change listener, so it fires only on user
        // taps and not when setAllChecked changes the box from code.
        mCBAllCheck.setOnClickListener(new AllCheckClickListener());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    @OnClick(R.id.tv_clean)
    public void onClean() {
        // A tap before any data has arrived does nothing.
        if (adapter == null) return;
        if (adapter.hasSelected()) {
            // The stat is recorded only on the path that actually opens the clean screen.
            StatCollector.init("click_video_clean_btn").printUploadTag();
            startCleanActivity();
        } else {
            ToastUtils.show(getString(R.string.video_delete_no_select_tips));
        }
    }

    private void startCleanActivity() {
        ((ShortVideoCleanActivity) getActivity()).showCleanFragment();
    }

    public void showVideoGroups(List<VideoGroupInfo> groups) {
        // Each call builds a fresh adapter over the given list and replaces the previous one along
        // with its selection state.
        adapter = new ShortVideoAdapter(getActivity(), groups);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 3, adapter);

        // Item animations are turned off, so selection changes redraw rows in place.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The listener is attached last, so selection callbacks reach a fragment whose list is
        // already wired up.
        adapter.setSelectionListener(this);
    }

    public void updateCleanSize(long size) {
        mTvClean.setText(getString(R.string.cleaner_delete_size, FileSizeFormatter.format(size)));
    }

    public void setAllChecked(boolean checked) {
        mCBAllCheck.setChecked(checked);
    }

    @Override
    public void updateSummary(boolean allSelected, long selectSize) {
        // Called by the adapter after selection changes; the label and the checkbox are kept
        // consistent with the adapter's totals.
        updateCleanSize(selectSize);
        setAllChecked(allSelected);
    }

    @Override
    public void shareVideo(String path) {
        // Hands the file, the MIME type "video/mp4" and the ".fileprovider" string to
        // PackageUtils.installApk.
        PackageUtils.installApk(getActivity(), new File(path), "video/mp4", ".fileprovider");
    }

    public class ShortVideoObserver implements Observer<List<VideoGroupInfo>> {

        @Override
        public void onChanged(List<VideoGroupInfo> videoGroups) {
            // Example: groups of 10 MB and 5 MB sum to 15 MB, both are marked checked, the box is
            // ticked and the label shows the formatted 15 MB.
            long size = 0;
            for (VideoGroupInfo group : videoGroups) {
                size += group.getSize();
                group.setChecked(true);
            }

            // An empty list, or groups that all report size zero, leave the screen untouched, so
            // the adapter stays null on a first such emission.
            if (size != 0) {
                setAllChecked(true);
                updateCleanSize(size);
                showVideoGroups(videoGroups);
            }
        }
    }

    public class AllCheckClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (adapter == null) return;
            // The checkbox has already toggled when onClick runs, and the size is read from the
            // adapter before selectAll changes the selection.
            updateCleanSize(mCBAllCheck.isChecked() ? adapter.getSelectedSize() : 0);
            adapter.selectAll(mCBAllCheck.isChecked());
        }
    }
}
