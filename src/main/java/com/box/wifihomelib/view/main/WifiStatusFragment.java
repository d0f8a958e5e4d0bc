/*
 * Shows the home screen's Wi-Fi status card. It observes the current network, the Wi-Fi on/off
 * state and the scan list from an activity-scoped NetworkViewModel, and every change funnels into
 * refreshStatusView. That method switches the card between an off layout, an on-but-unconnected
 * layout and a connected layout. In the connected layout a percentage drives a WaveView
 * water-level animation; the percentage comes either from WifiOptimizeActivity's static result or
 * from a random rate saved in SpUtils and reused for up to five minutes. Clicks pass a UserManager
 * check and then open the detail page, the anti-rub-net screen, the speed test, or an open-Wi-Fi
 * or optimize action; the last two wait behind a location permission request, and the speed test
 * behind a storage permission request. EventBus registration in onViewCreated is paired with
 * unregistration in onDestroy.
 */
package com.box.wifihomelib.view.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;
import com.box.wifihomelib.view.fragment.CommonCleanResultFragment;
import com.box.wifihomelib.view.widget.WaveView;
import com.zenreren.adsdk.utils.JkLogUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.ad.callback.AdShowCloseListener;
import app.shared.core.ads.report.AdEventReporter;
import app.lib.core.base.BaseFragment;
import app.lib.core.base.PageManager;
import app.model.ReportRecord;
import app.model.ToggleHolder;
import app.startup.AppContext;
import app.tools.WifiStatusRefresher;
import app.util.BusRegistry;
import app.util.DateFormatUtils;
import app.util.DensityUtils;
import app.util.RandomUtils;
import app.util.SpCacheHelper;
import app.util.SpUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.UserManager;
import app.util.config.AppConfigManager;
import app.wifi.connect.WifiInfo2;
import app.wifi.core.util.wifi.WifiState;
import app.lib.core.viewmodel.NetworkViewModel;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class WifiStatusFragment extends BaseFragment {
    /**
     * Its visibility and text change with the Wi-Fi state: "open now" when Wi-Fi is off, invisible
     * but still taking space when no network is connected, and gone when connected.
     */
    @BindView(R.id.btn_speedup_or_open)
    public TextView mBtnSpeedupOrOpen;

    @BindView(R.id.imgWifiStatus)
    public ImageView mIvStatus;

    @BindView(R.id.lay_strength_status)
    public ViewGroup mStrengthStatusLay;

    @BindView(R.id.layout_strength_status)
    public ViewGroup layoutStrengthStatus;

    @BindView(R.id.tv_speed_up)
    public TextView mTvSpeedup;

    @BindView(R.id.tv_status_subtitle)
    public TextView mTvStatusSubtitle;

    @BindView(R.id.tv_status_title)
    public TextView mTvStatusTitle;

    /**
     * Shows the signal strength as a percentage computed in refreshStatusView.
     */
    @BindView(R.id.tv_strength_title)
    public TextView mTvStrengthTitle;

    @BindView(R.id.tv_speed_num)
    public TextView tvSpeedNum;
    @BindView(R.id.wave_view)
    public WaveView mWaveView;

    @BindView(R.id.v_wave_cover)
    public ImageView v_wave_cover;

    @BindView(R.id.layout_wifi_status_top)
    public RelativeLayout layoutWifiStatusTop;

    /**
     * Scoped to the activity, so other fragments that ask the same activity's provider get this
     * instance and its LiveData.
     */
    public NetworkViewModel viewModel;

    /**
     * Latest scan list; matchCurrentWifi looks up the current network's entry in it by SSID.
     */
    public List<WifiInfo2> wifiList;
    public WifiInfo2 currentWifi;

    /**
     * Null until the first WifiStateObserver event; refreshStatusView leaves the views unchanged
     * for null or any state other than DISABLED and ENABLED.
     */
    public WifiState wifiState;
    /**
     * Set from the ToggleHolder event; onResume consumes it once to raise speedupPending.
     */
    public boolean optimizeFinished;
    /**
     * Raised in onResume and by the speed-up click only when isAutoWidgetDue holds; lowered by
     * clearPendingRefresh only while the fragment is resumed.
     */
    public boolean speedupPending = false;

    /**
     * Rate shown when WifiOptimizeActivity has no result; persisted under "optbefore_rate"
     * together with the time it was chosen.
     */
    public int speedupRate;

    /**
     * Created on the first animateWaveLevel call for each wave view. Later calls only move the
     * water level.
     */
    public AnimatorSet speedAnimatorSet;

    /**
     * Kept so that onDestroy can cancel the scan rotation.
     */
    public Animation rotateAnimation;

    /**
     * Posted 500 ms after each onResume.
     */
    public Runnable refreshRunnable = new WifiStatusRefresher(this);

    /**
     * Rounds the wave ratio to two decimals, e.g. 0.333 becomes 0.33.
     */
    public DecimalFormat rateFormat = new DecimalFormat("0.00");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_status;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        BusRegistry.register(this);
        // Must use the same owner as the other screens so that the observers below see the same
        // state.
        viewModel = new ViewModelProvider(getActivity()).get(NetworkViewModel.class);
        viewModel.currentWifi.observe(this, new CurrentWifiObserver());
        viewModel.wifiState.observe(this, new WifiStateObserver());
        viewModel.wifiList.observe(this, new WifiListObserver());
        // Uses v_wave_cover, so it has to run after the bound fields are filled.
        startScanAnimation();
    }

    public class CurrentWifiObserver implements Observer<WifiInfo2> {
        @Override
        public void onChanged(WifiInfo2 wifi) {
            currentWifi = wifi;
            // The connected network is swapped for its scan-list entry before the card is drawn.
            matchCurrentWifi();
            refreshStatusView();
        }
    }

    public class WifiStateObserver implements Observer<WifiState> {
        @Override
        public void onChanged(WifiState state) {
            wifiState = state;
            refreshStatusView();
            if (wifiState == WifiState.DISABLED) {
            } else {
            }
        }
    }

    public class WifiListObserver implements Observer<List<WifiInfo2>> {
        @Override
        public void onChanged(List<WifiInfo2> list) {
            // A new list can hold a fresher entry for the current SSID, so the match is redone.
            wifiList = list;
            matchCurrentWifi();
            refreshStatusView();
        }

    }

    /**
     * The action runs whether the ad closes or fails to show, so an ad error never blocks the
     * click.
     */
    private void showAdThenHandle(final int id) {
        AdEventReporter.show(getActivity(), new AdShowCloseListener() {
            @Override
            public void onAdClose() {
                handleAction(id);
            }

            @Override
            public void onAdError(String message) {
                handleAction(id);
            }

            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdShow() {}
        });
    }

    private void openAntiRubNet() {
        WifiAntiRubNetActivity.start(getActivity());
    }

    /**
     * Does nothing when no network is connected. Otherwise the detail page replaces the shared
     * container and joins the back stack, so Back returns to this card. commitAllowingStateLoss
     * lets the commit go through even after state has been saved.
     */
    private void openWifiDetail() {
        if (currentWifi != null) {
            Fragment fragment = new WifiDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("wifi", (Serializable) currentWifi);
            fragment.setArguments(arguments);
            FragmentActivity activity = this.getActivity();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(PageManager.containerId, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The runnable runs only after the location permission is granted; a denial shows a toast.
     * Anything thrown while the request is set up is swallowed, and then the runnable never runs.
     */
    private void requestLocationThen(final Runnable runnable) {
        try {
            addDisposable(new RxPermissions(this).request("android.permission.ACCESS_FINE_LOCATION").subscribe(new LocationPermissionCallback(runnable)));
        } catch (Throwable e) {
        }

    }

    /**
     * The speed test starts only once the storage permission is granted; see
     * StoragePermissionCallback.
     */
    private void requestStoragePermission() {
        addDisposable(new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new StoragePermissionCallback()));
    }

    /**
     * Maps the signal level to one of four icons. Levels above -55 go to bucket 5; otherwise
     * bucket = (level + 100) * 4 / 45 in integer math. For example, -70 gives 120 / 45 = 2 (icon
     * 002), -60 gives 160 / 45 = 3 (icon 003), -55 gives 4 (icon 004), and -80 gives 1 (icon 001).
     */
    private int getWifiIconRes() {
        int bucket;
        if (currentWifi.level() > -55) {
            bucket = 5;
        } else {
            bucket = (currentWifi.level() + 100) * 4 / 45;
        }

        if (bucket == 2) {
            return R.drawable.img_home_wifi_002;
        } else if (bucket == 3) {
            return R.drawable.img_home_wifi_003;
        } else if (bucket == 4 || bucket == 5) {
            return R.drawable.img_home_wifi_004;
        }

        return R.drawable.img_home_wifi_001;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The set animates this view's wave view; a recreated view starts its own.
        if (speedAnimatorSet != null) {
            speedAnimatorSet.cancel();
            speedAnimatorSet = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers the case where onDestroyView did not run first; the set may already be null
        // here.
        if (speedAnimatorSet != null) {
            speedAnimatorSet.cancel();
        }
        BusRegistry.unregister(this);
        if (v_wave_cover != null) {
            v_wave_cover.clearAnimation();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (optimizeFinished && isAutoWidgetDue()) {
            optimizeFinished = false;
            speedupPending = true;
        }
        // Runs the refresher half a second after resuming rather than at once.
        ThreadUtils.postDelayed(refreshRunnable, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetWifiName(ReportRecord record) {
        refreshWifiName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiOptimizeFinish(ToggleHolder holder) {
        optimizeFinished = holder.enabled;
        // refreshStatusView touches views and getView(), so it is skipped while there is no view.
        if (getView() != null) {
            refreshStatusView();
        }
    }

    /**
     * When Wi-Fi is off it asks to switch it on. When Wi-Fi is on and a network is known it starts
     * the optimize flow. Every other state ignores the click.
     */
    private void onSpeedupOrOpenClick() {
        if (wifiState == WifiState.DISABLED) {
            openWifi();
            return;
        }

        if (wifiState == WifiState.ENABLED && currentWifi != null) {
            speedupOrConnect();
            if (isAutoWidgetDue()) {
                speedupPending = true;
            }
            return;
        }
    }

    @OnClick({R.id.btn_speedup_or_open,
            R.id.tv_status_subtitle,
            R.id.tv_status_title,
            R.id.v_strength,
            R.id.v_anti_rub_net,
            R.id.v_speed_test})
    public void onClick(View v) {
        // Every click is dropped when UserManager does not allow it.
        if (UserManager.getInstance().isAllowed()) {
            int id = v.getId();
            // The title, the subtitle and the strength area all lead to the detail page; the
            // remaining ids go through handleAction.
            if (id == R.id.tv_status_subtitle
                    || id == R.id.tv_status_title
                    || id == R.id.v_strength) {
                openWifiDetail();
            } else {
                handleAction(id);
            }
        }
    }

    /**
     * Ids not listed here are ignored.
     */
    private void handleAction(int id) {
        if (id == R.id.btn_speedup_or_open) {
            onSpeedupOrOpenClick();
        } else if (id == R.id.v_anti_rub_net) {
            openAntiRubNet();
        } else if (id == R.id.v_speed_test) {
            requestStoragePermission();
        }
    }

    private void refreshWifiName() {
        if (mTvStatusSubtitle != null) {
            String ssid = AppContext.getWifiSsid();
            // Android reports this placeholder when the SSID can't be read, so it is treated as no
            // name.
            if ("<unknown ssid>".equals(ssid)) {
                ssid = "";
            }
            if (!TextUtils.isEmpty(ssid)) {
                mTvStatusTitle.setText(ssid);
                mTvStatusSubtitle.setText("已连接");
                mIvStatus.setImageResource(R.drawable.wifi_top_icon);
            } else {
                mTvStatusTitle.setText("未打开");
                mTvStatusSubtitle.setText("未连接");
                mIvStatus.setImageResource(R.drawable.ic_wifi_off);
            }
            // Publishes the name, or an empty string, for CommonCleanResultFragment through its
            // static field.
            CommonCleanResultFragment.wifiName = ssid;
        }

    }

    private void startScanAnimation() {
        Context context = getContext();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scan_rotate);
        this.rotateAnimation = animation;
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // setAnimation attaches the animation without forcing it to start; it plays as the view is
        // drawn. The linear interpolator keeps the rotation speed constant.
        v_wave_cover.setAnimation(rotateAnimation);
    }

    /**
     * True when the stored auto-widget time is not today. A missing entry reads as 0.
     */
    private boolean isAutoWidgetDue() {
        long lastTime = SpCacheHelper.getInstance("cleaner_cache").getLong("sp_key_auto_widget_time", 0L);
        return !DateFormatUtils.isToday(lastTime);
    }

    public class StoragePermissionCallback implements Consumer<Boolean> {

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                WifiSpeedTestActivity.startFromActivity(WifiStatusFragment.this.getActivity());
            } else {
                ToastUtils.show("App需要授予存储权限测速!");
            }
        }
    }

    public class LocationPermissionCallback implements Consumer<Boolean> {

        public final Runnable runnable;

        public LocationPermissionCallback(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                // Runs on the permission result, after the request has finished.
                runnable.run();
            } else {
                ToastUtils.show("App需要授予定位权限扫描附近WiFi!");
            }
        }
    }

    public class RefreshWifiRunnable implements Runnable {

        @Override
        public void run() {
            viewModel.openWifi();
        }
    }

    public class SpeedupOrConnectRunnable implements Runnable {

        @Override
        public void run() {
            // Re-reads the connected network after the permission prompt, since it may have
            // changed meanwhile. A null current network skips both steps.
            if (currentWifi != null) {
                currentWifi = viewModel.getConnectedWifi();
                refreshStatusView();
            }
            if (currentWifi != null) {
                WifiOptimizeActivity.start(getActivity(), currentWifi.name(), false);
            }
        }
    }

    private void openWifi() {
        requestLocationThen(new RefreshWifiRunnable());
    }

    private void speedupOrConnect() {
        requestLocationThen(new SpeedupOrConnectRunnable());
    }

    public void clearPendingRefresh() {
        if (speedupPending && isResumed()) {
            speedupPending = false;
        }

    }

    /**
     * Builds the whole card from wifiState and currentWifi. With Wi-Fi off it shows the "open"
     * button. With Wi-Fi on but no network it shows a lost-network icon, hides the button and adds
     * a 12 dp bottom padding. When connected it shows the name, the speed-up number with its wave,
     * and the signal percentage. It assumes the fragment's view exists.
     */
    public void refreshStatusView() {
        View v2 = getView();
        WifiState wifiState = this.wifiState;
        JkLogUtils.e("WifiStatus", "wifi状态:" + wifiState);
        if (wifiState == WifiState.DISABLED) {
            mTvStatusTitle.setText("未打开");
            tvSpeedNum.setTextSize(35.0f);
            mTvStatusSubtitle.setText(R.string.wifi_status_subtitle_2);
            mIvStatus.setImageResource(R.drawable.ic_wifi_off);
            mBtnSpeedupOrOpen.setVisibility(View.VISIBLE);
            mBtnSpeedupOrOpen.setText(R.string.wifi_open_now);
            mTvStrengthTitle.setVisibility(View.GONE);
            mStrengthStatusLay.setVisibility(View.GONE);
            layoutStrengthStatus.setVisibility(View.GONE);
            v2.setPadding(0, 0, 0, 0);
        } else if (wifiState == WifiState.ENABLED) {
            if (currentWifi == null) {
                mTvStatusTitle.setText("未打开");
                tvSpeedNum.setTextSize(35.0f);
                mTvStatusSubtitle.setText(R.string.wifi_status_title_3);
                mIvStatus.setImageResource(R.drawable.ic_network_lost);
                mBtnSpeedupOrOpen.setVisibility(View.INVISIBLE);
                mBtnSpeedupOrOpen.setText(R.string.wifi_connect_now);
                mTvStrengthTitle.setVisibility(View.GONE);
                mStrengthStatusLay.setVisibility(View.GONE);
                layoutStrengthStatus.setVisibility(View.GONE);
                v2.setPadding(0, 0, 0, DensityUtils.dpToPx(12.0f));
                return;
            }
            // Sets the title, subtitle and icon from the system SSID, overriding the title text
            // chosen earlier.
            refreshWifiName();

            // The static result from WifiOptimizeActivity wins only when the flag is set and the
            // rate is positive.
            if (WifiOptimizeActivity.optimized && WifiOptimizeActivity.optimizeRate > 0) {
                mTvSpeedup.setText("已为你加速");
                tvSpeedNum.setText(String.format("%d", WifiOptimizeActivity.optimizeRate));
                tvSpeedNum.setTextSize(70f);

                animateWaveLevel(WifiOptimizeActivity.optimizeRate, true);
                // Records for other code whether the card is showing a completed speed-up.
                AppConfigManager.getInstance().put("speeded_status", true);
            } else {
                mTvSpeedup.setText(R.string.wifi_speedup_available);
                long beforeTime = SpUtils.get("optbefore_time", 0L);
                long now = System.currentTimeMillis();
                // No saved time yet means no saved rate, so a new rate is picked and stored.
                if (beforeTime == 0) {
                    saveOptimizeTime(now);
                } else {
                    // Whole minutes since the rate was stored. A rate stored 4 minutes ago is
                    // reused; one stored 6 minutes ago is replaced by a new random rate with a new
                    // timestamp.
                    long time = (now - beforeTime) / 1000 / 60;//分钟差
                    if (time > 5) {
                        saveOptimizeTime(now);
                    } else {
                        speedupRate = SpUtils.get("optbefore_rate", 0);
                    }
                }
                tvSpeedNum.setText(String.format("%d", speedupRate));
                tvSpeedNum.setTextSize(70f);
                animateWaveLevel(speedupRate, false);
                AppConfigManager.getInstance().put("speeded_status", false);
            }

            mBtnSpeedupOrOpen.setVisibility(View.GONE);
            mBtnSpeedupOrOpen.setText(R.string.wifi_speedup_now);
            mTvStrengthTitle.setVisibility(View.VISIBLE);
            mStrengthStatusLay.setVisibility(View.VISIBLE);
            layoutStrengthStatus.setVisibility(View.VISIBLE);

            // Maps -100 and below to 0%, -55 and above to 100%, and scales linearly in between
            // with integer division: -70 gives 30 * 100 / 45 = 66%.
            int level = currentWifi.level();
            if (level <= -100) {
                mTvStrengthTitle.setText("0%");
            } else if (level >= -55) {
                mTvStrengthTitle.setText("100%");
            } else {
                mTvStrengthTitle.setText(((level - -100) * 100 / 45) + "%");
            }
            v2.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Picks a new rate with RandomUtils.randomInt(20, 40) and saves it together with the time it
     * was chosen, which refreshStatusView reads back.
     */
    private void saveOptimizeTime(long now) {
        speedupRate = RandomUtils.randomInt(20, 40);
        SpUtils.put("optbefore_rate", speedupRate);
        SpUtils.put("optbefore_time", now);
    }

    /**
     * Replaces currentWifi with the first scan entry whose SSID matches. Nothing changes when the
     * network or the list is missing or empty, or when no SSID matches.
     */
    public void matchCurrentWifi() {
        if (currentWifi != null && wifiList != null && !wifiList.isEmpty()) {
            for (WifiInfo2 WifiInfo2 : wifiList) {
                if (currentWifi.SSID().equals(WifiInfo2.SSID())) {
                    currentWifi = WifiInfo2;
                    break;
                }
            }
        }
    }

    /**
     * The percentage becomes a two-decimal ratio: 25 gives 0.25, and 0 or less gives the 15
     * default, i.e. 0.15. The first call builds and starts the shift and level animators together.
     * Later calls only set the water level, without animating it.
     */
    private void animateWaveLevel(int waterLevelRatio, boolean immediately) {
        if (waterLevelRatio <= 0) {
            waterLevelRatio = 15;//动画显示默认值
        }
        float ratio = waterLevelRatio / 100.0f;
        ratio = Float.parseFloat(rateFormat.format(ratio));
        JkLogUtils.e("WifiStatus", "加速后数值：" + ratio);
        if (ratio <= 0) {
            ratio = 0.3f;//动画显示默认值
        }

        if (speedAnimatorSet != null) {
            mWaveView.setWaterLevelRatio(ratio);
            return;
        }
        List<Animator> arrayList = new ArrayList<>();
        // Loops the wave horizontally forever, one cycle per second.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0.0f, 1.0f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        arrayList.add(waveShiftAnim);

        // Raises the water from empty to the target ratio over two seconds, slowing near the end.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0.0f, ratio);
        waterLevelAnim.setDuration(2000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());

        arrayList.add(waterLevelAnim);

        speedAnimatorSet = new AnimatorSet();
        speedAnimatorSet.playTogether(arrayList);
        mWaveView.setShowWave(true);
        speedAnimatorSet.start();
    }
}
