/*
 * Lists installed apps for uninstalling. initView2 plays a loading animation, asks
 * AppDeleteViewModel to load the apps and observes three LiveData streams. The app list fills or
 * refreshes the RecyclerView and the title; delete-state and delete-finished both refresh the
 * delete button label from the model's total size, and the latter also posts a RubbishEvent. The
 * button starts disabled and dimmed, is enabled once a non-empty list arrives, and on click asks
 * the model to delete the selection. The adapter is given the same view model.
 */
package com.box.wifihomelib.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.entity.AppDeleteBean;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.zenreren.adsdk.utils.JkLogUtils;

import com.airbnb.lottie.LottieAnimationView;
import app.box.core.viewmodel.AppDeleteViewModel;
import app.box.core.adapter.AppDeleteAdapter;
import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.BusRegistry;
import app.util.RubbishEvent;
import app.util.StatusBarUtils;

import java.util.List;

public class AppsDeleteActivity extends BaseActivity {
    @BindView(R.id.header_view)
    public CommonHeaderView mCommonHeaderView;
    @BindView(R.id.lottie_loading)
    public LottieAnimationView mLottieLoading;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete)
    public TextView mTvDelete;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public AppDeleteAdapter adapter;
    public AppDeleteViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apps_delete;
    }

    /**
     * Builds the delete label from the model's total size. A total above 0 gets
     * FileSizeFormatter's text appended after the word; 0 or less leaves the plain label.
     */
    private void applyStatusBar() {
        long totalSize = viewModel.getTotalSize();
        if (totalSize > 0) {
            mTvDelete.setText("卸载 " + FileSizeFormatter.format(totalSize));
        } else {
            mTvDelete.setText("卸载");
        }
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        StatusBarUtils.fitHeaderView(this, mCommonHeaderView);

        mCommonHeaderView.setOnIconClickListener(new HeaderClickListener());
        mTvDelete.setOnClickListener(new DeleteClickListener());

        // The loading animation runs until the first list reaches showAppList, which cancels and
        // hides it.
        mLottieLoading.playAnimation();

        viewModel = new ViewModelProvider(this).get(AppDeleteViewModel.class);
        // loadApps is called before the observers are added. LiveData still hands its latest value
        // to an observer once it becomes active, so a result set early is not lost.
        viewModel.loadApps();
        viewModel.appList.observe(this, new Observer<List<AppDeleteBean>>() {
            @Override
            public void onChanged(List<AppDeleteBean> appDeleteBeans) {
                JkLogUtils.e("AppLog", "onChanged");
                JkLogUtils.e("AppLog", "onChanged" + appDeleteBeans.size());
                // Only a non-empty list enables and brightens the button. An empty list leaves the
                // disabled, 40% opacity state set at the end of initView2.
                if (appDeleteBeans != null && appDeleteBeans.size() > 0) {
                    mTvDelete.setAlpha(1.0f);
                    mTvDelete.setEnabled(true);
                }
                showAppList(appDeleteBeans);
            }
        });
        viewModel.deleteState.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                onDeleteStateChanged(o);
            }
        });
        viewModel.deleteFinished.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                onDeleteFinished(o);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        StatCollector.init("show_software_manage_list").printUploadTag();
        mTvDelete.setEnabled(false);
        mTvDelete.setAlpha(0.4f);
    }

    public void showAppList(List<AppDeleteBean> appDeleteBeanList) {
        if (mLottieLoading != null) {
            mLottieLoading.cancelAnimation();
            mLottieLoading.setVisibility(View.GONE);
        }
        // The adapter is built on the first list and reused afterwards. Later lists replace its
        // data, and notifyDataSetChanged redraws every row.
        if (adapter == null) {
            adapter = new AppDeleteAdapter(this, viewModel, R.layout.item_apps_delete, appDeleteBeanList);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(appDeleteBeanList);
            adapter.notifyDataSetChanged();
        }

        // The title counts the rows of the list just shown, and the formatted text is parsed as
        // HTML.
        mTvTitle.setText(Html.fromHtml(getString(R.string.apps_installed_count, appDeleteBeanList.size())));
    }

    public void onDeleteStateChanged(Object o) {
        applyStatusBar();
    }

    /**
     * The label is refreshed first, then RubbishEvent code 262 is posted.
     */
    public void onDeleteFinished(Object o) {
        applyStatusBar();

        BusRegistry.post(new RubbishEvent(262));
    }

    public class HeaderClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View view) {
            super.onIconClick(view);
            finish();
        }
    }

    public class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Selection and removal are left to the view model; its deleteState and deleteFinished
            // streams then refresh the label through the observers above.
            viewModel.deleteSelected();
            StatCollector.init("click_software_delete_btn").printUploadTag();
        }
    }

}
