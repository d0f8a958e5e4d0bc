/*
 * Home page shell. It sets up the title area, a pull-to-refresh whose refresh asks the nested
 * WifiListFragment to scan, a permission-repair icon, and a subtitle that follows whether WiFi is
 * connected. Connection state comes from the activity-scoped NetworkViewModel shared with
 * WifiListFragment, and the "speeded_status" config stream feeds updateTitleBg. The fragment
 * registers with BusRegistry in initView and unregisters in onDestroy, while the config stream is
 * released in onDestroyView. Resuming after a pause re-checks the permission icon.
 */
package com.box.wifihomelib.view.main;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.box.wifihomelib.view.activity.SettingsActivity;
import com.box.wifihomelib.view.widget.permissionrepair.NewMobilePermissionRepairActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.model.StatusRecord;
import app.util.BusRegistry;
import app.util.StatusBarUtils;
import app.wifi.connect.WifiInfo2;
import app.lib.core.base.BaseFragment;
import app.util.config.AppConfigManager;
import app.core.main.ui.widget.permission.PermissionChecker;
import app.lib.core.viewmodel.NetworkViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: WiFi首页
 */
public class WifiMainFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * Kept so that onDestroyView can unregister it from AppConfigManager.
     */
    public Observable<Object> speedSubscription;
    public boolean paused; // if onPause() called

    @BindView(R.id.fragment_wifi_extra_functions)
    public ViewGroup mExtraFunctionsFragment;
    @BindView(R.id.tv_app_name)
    public TextView mTvAppName;
    @BindView(R.id.iv_permissions)
    public ImageView mIvPermissions;
    @BindView(R.id.tv_app_subtitle)
    public TextView mTvAppSubtitle; //app副标题
    @BindView(R.id.layout_main_top_titme_bg)
    public View layoutMainTopTitmeBg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_main;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        BusRegistry.register(this);
        StatusBarUtils.applyTitleOffset(getActivity(), 0, mTvAppName);
        // Uses the activity as owner, so it is the same instance WifiListFragment uses.
        NetworkViewModel viewModel = new ViewModelProvider(getActivity()).get(NetworkViewModel.class);
        viewModel.connectedWifiLive.observe(this, new SubtitleObserver());
        // The refresh layout is looked up by hand here rather than bound like the annotated
        // fields.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener());
        mExtraFunctionsFragment.setVisibility(View.VISIBLE);
        // Must run before startIconRotation, which animates only when this call has left the icon
        // VISIBLE.
        updatePermissionIcon();
        startIconRotation();
        JkLogUtils.e("ABC", "WifiMainFragment init");

        view.findViewById(R.id.iv_home_setting).setOnClickListener(v -> openActivity(SettingsActivity.class));

        speedSubscription = AppConfigManager.getInstance().observe("speeded_status");
        speedSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boileanObj -> {
                    if (boileanObj != null) {
                        boolean hasPermission = (boolean) boileanObj;
                        updateTitleBg(hasPermission);
                    }
                });
    }

    public class SubtitleObserver implements Observer<WifiInfo2> {
        @Override
        public void onChanged(WifiInfo2 wifiInfo) {
            // A null connected network selects subtitle_2, and any non-null one selects
            // subtitle_1.
            mTvAppSubtitle.setText(wifiInfo == null ? R.string.wifi_head_subtitle_2 : R.string.wifi_head_subtitle_1); //当前是否连接wifi
        }
    }

    public class RefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Looked up among this fragment's children and cast to WifiListFragment.
            Fragment wifiListFragment = getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
            if (wifiListFragment != null) {
                ((WifiListFragment) wifiListFragment).startScan();
            }
            // The spinner ends 800 ms later whatever the scan does, because startScan only starts
            // a permission request.
            WifiMainFragment.this.refreshLayout.finishRefresh(800);
        }
    }

    /**
     * The icon is shown only when the control config has more than two entries and not every
     * permission is granted. Example: three entries and one missing permission gives VISIBLE,
     * while two entries give INVISIBLE either way. INVISIBLE keeps the icon's layout space.
     */
    private void updatePermissionIcon() {
        List<BaseConfigEntity.LocationInfoEntity> controlConfig = BaseConfigManager.getInstance().getControlConfig();
        if (controlConfig != null && controlConfig.size() > 2) {
            mIvPermissions.setVisibility(PermissionChecker.isAllGranted(getContext()) ? View.INVISIBLE : View.VISIBLE);
        } else {
            mIvPermissions.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_permissions)
    public void gotoPermissions() {
        openActivity(NewMobilePermissionRepairActivity.class);
    }

    /**
     * The icon swings between plus and minus 15 degrees over 1200 ms and repeats forever. It is
     * started only from initView, so an icon that becomes visible on a later resume does not
     * swing.
     */
    private void startIconRotation() {
        if (mIvPermissions.getVisibility() == View.VISIBLE) { // 图标可见时执行摆动效果
            ObjectAnimator mobileAnimator = ObjectAnimator.ofFloat(mIvPermissions, "rotation", 0, 15, -15, 15, -15, 15, 0, 0);
            mobileAnimator.setDuration(1200);
            mobileAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mobileAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mobileAnimator.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusRegistry.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (speedSubscription != null) {
            AppConfigManager.getInstance().unregister("speeded_status", speedSubscription);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(StatusRecord record) {
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after creation is skipped, because initView has just set the icon.
        if (paused) {
            paused = false;
            // 恢复时刷新权限图标状态
            updatePermissionIcon();
        }
    }

    /**
     * Returns early once the view is unbound. Otherwise it only logs the value.
     */
    private void updateTitleBg(boolean hasPermission) {
        if (layoutMainTopTitmeBg == null){
            return;
        }
        JkLogUtils.e("ABC","updateTitleBg:" + hasPermission);
    }

}
