/*
 * A custom FrameLayout that, once inflated from XML, fills a five-column grid with five fixed
 * entries (picture, video, music, file, package) and shows a size label under each. It subscribes
 * to the activity-scoped CleanCheckViewModel. Size labels are refreshed through the per-entry
 * update methods or through FuncCountObserver, and each recomputes its text from the view model's
 * total for a type code. A tap goes through DeepFuncClickAdapter to onItemClick, which posts a
 * FlagHolder(false) on the default EventBus and then swaps a detail fragment into the activity's
 * fl_deep_clean_detail container. The host context must be an AppCompatActivity, because it is
 * cast directly.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.DeepFuncBean;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.model.FlagHolder;
import app.util.FileSizeFormatter;
import app.clean.deep.DeepFuncClickAdapter;
import app.clean.deep.FuncsChangedObserver;
import app.clean.deep.FuncsLoadedObserver;
import app.clean.deep.FuncsRemovedObserver;
import app.clean.deep.FuncsSelectedObserver;
import app.clean.deep.FuncsUpdatedObserver;
import app.viewmodel.CleanCheckViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/***************
 * 深度清理-功能入口
 *
 *
 ***************/
public class DeepFuncView extends FrameLayout {

    /**
     * Looked up in onFinishInflate, so it is null until the view has been inflated from XML.
     */
    public RecyclerView recyclerView;
    public DeepFuncAdapter adapter;
    /**
     * The order is fixed: index 0 is picture (type 9), 1 is video (7), 2 is music (6), 3 is file
     * (8) and 4 is package (3). The update methods address entries by these positions, so
     * reordering the adds in onFinishInflate would put sizes on the wrong tiles.
     */
    public List<DeepFuncBean> items = new ArrayList<>();
    /**
     * Assigned in observeViewModel. It is shared with any other screen that asks the same activity
     * for CleanCheckViewModel.
     */
    public CleanCheckViewModel viewModel;

    /**
     * All setup happens in onFinishInflate, which Android calls only after XML inflation, so a
     * view built with these constructors alone has no list, adapter or view model.
     */
    public DeepFuncView(@NonNull Context context) {
        this(context, null);
    }

    public DeepFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * The choice is made by the entry's string resource id, not by position. A name that matches
     * no branch only posts the EventBus event.
     */
    public void onItemClick(int position, DeepFuncBean func) {
        EventBus.getDefault().post(new FlagHolder(false));

        if (func.name == R.string.deep_function_file) {
            openFileDetail();
        } else if (func.name == R.string.deep_function_music) {
            openMusicDetail();
        } else if (func.name == R.string.deep_function_picture) {
            openPictureDetail();
        } else if (func.name == R.string.deep_function_pkg) {
            openApkDetail();
        } else if (func.name == R.string.deep_function_video) {
            openVideoDetail();
        }

    }

    private void openFileDetail() {
        // Type 8 is the same code the file entry carries and that updateFileSize totals.
        Fragment detail = DeepFileDetailFragment.newInstance("文档管理", 8);
        showDetailFragment(detail);
    }

    private void openPictureDetail() {
        Fragment detail = DeepFileDetailFragment.newInstance("图片管理", 9);
        showDetailFragment(detail);
    }

    private void openVideoDetail() {
        Fragment detail = DeepFileDetailFragment.newInstance("视频管理", 7);
        showDetailFragment(detail);
    }

    private void openMusicDetail() {
        Fragment detail = DeepFileDetailFragment.newInstance("音乐管理", 6);
        showDetailFragment(detail);
    }

    /**
     * The package entry opens ApkFileDetailFragment without a title or type code, unlike the other
     * four.
     */
    private void openApkDetail() {
        Fragment detail = ApkFileDetailFragment.newInstance();
        showDetailFragment(detail);
    }

    /**
     * commitAllowingStateLoss lets this run after the activity has saved its state without
     * throwing, at the cost that the swap may be lost if the activity is restored.
     */
    private void showDetailFragment(Fragment detail) {
        AppCompatActivity activity = (AppCompatActivity) getContext();
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_deep_clean_detail, detail)
                .commitAllowingStateLoss();
    }

    /**
     * Index 3 is the file entry. Its text is recomputed from the view model's total for type 8,
     * and only that row is rebound.
     */
    public void updateFileSize(List list) {
        DeepFuncBean func = items.get(3);
        func.size = FileSizeFormatter.format(viewModel.getTotalSize(8));
        adapter.notifyItemChanged(3);
    }

    /**
     * Index 0 is the picture entry, type 9.
     */
    public void updatePictureSize(List list) {
        DeepFuncBean picture = items.get(0);
        picture.size = FileSizeFormatter.format(viewModel.getTotalSize(9));
        adapter.notifyItemChanged(0);
    }

    /**
     * Index 1 is the video entry, type 7.
     */
    public void updateVideoSize(List list) {
        DeepFuncBean video = items.get(1);
        video.size = FileSizeFormatter.format(viewModel.getTotalSize(7));
        adapter.notifyItemChanged(1);
    }

    /**
     * Index 2 is the music entry, type 6.
     */
    public void updateMusicSize(List list) {
        DeepFuncBean music = items.get(2);
        music.size = FileSizeFormatter.format(viewModel.getTotalSize(6));
        adapter.notifyItemChanged(2);
    }

    /**
     * Index 4 is the package entry, type 3.
     */
    public void updateApkSize(List list) {
        DeepFuncBean apk = items.get(4);
        apk.size = FileSizeFormatter.format(viewModel.getTotalSize(3));
        adapter.notifyItemChanged(4);
    }

    /**
     * The observers are tied to the activity's lifecycle, not to this view. A LiveData that
     * already holds a value delivers it as soon as the activity is started.
     */
    private void observeViewModel() {
        AppCompatActivity activity = getActivity();
        viewModel = new ViewModelProvider(activity).get(CleanCheckViewModel.class);
        viewModel.loadedList.observe(activity, new FuncsLoadedObserver(this));
        viewModel.changedList.observe(activity, new FuncsChangedObserver(this));
        viewModel.updatedList.observe(activity, new FuncsUpdatedObserver(this));
        viewModel.removedList.observe(activity, new FuncsRemovedObserver(this));
        viewModel.selectedList.observe(activity, new FuncsSelectedObserver(this));
        viewModel.countChanged.observe(activity, new FuncCountObserver());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Passing this as the parent attaches the layout's root as a child of this FrameLayout.
        inflate(getContext(), R.layout.fragment_deep_function, this);

        recyclerView = findViewById(R.id.recycler_view2);
        //初始化待遍历数据
        items.add(new DeepFuncBean(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 9));
        // Each bean takes an icon, a title string id, an empty size text that stays blank until a
        // size update arrives, and the type code used for totals.
        items.add(new DeepFuncBean(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 7));
        items.add(new DeepFuncBean(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 6));
        items.add(new DeepFuncBean(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 8));
        items.add(new DeepFuncBean(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 3));

        adapter = new DeepFuncAdapter(getContext(), R.layout.item_deep_func, items);
        // A span count of 5 puts all five entries on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DeepFuncClickAdapter(this));

        // This must come after items and the adapter exist, because a LiveData with a value calls
        // its observer at once, and the handlers index into items and notify the adapter.
        observeViewModel();
    }

    /**
     * The value received is a type code, not a count. Every entry with that type gets a fresh
     * size; for example, 7 refreshes index 1 (video) only.
     */
    public class FuncCountObserver implements Observer<Integer> {
        @Override
        public void onChanged(Integer type) {
            JkLogUtils.e("DEV", " num=" + type);
            for (int i = 0; i < items.size(); i++) {
                DeepFuncBean funcBean = items.get(i);
                if (funcBean.type == type) {
                    funcBean.size = FileSizeFormatter.format(viewModel.getTotalSize(type));
                    adapter.notifyItemChanged(i);
                }

            }
        }
    }

    /**
     * Throws ClassCastException if the view was created with a context that is not an
     * AppCompatActivity.
     */
    private AppCompatActivity getActivity() {
        return (AppCompatActivity) getContext();
    }

    /**
     * Binds each bean's icon, its title from the string resource id, and the current size text.
     */
    public class DeepFuncAdapter extends CommonAdapter<DeepFuncBean> {

        public DeepFuncAdapter(Context context, int layoutResId, List<DeepFuncBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, DeepFuncBean func) {
            holder.setImageRes(R.id.iv_img, func.image);
            holder.setTextRes(R.id.tv_title, func.name);
            JkLogUtils.e("DEV", " size:" + func.size);
            holder.setText(R.id.tv_size, func.size);
        }
    }


}
