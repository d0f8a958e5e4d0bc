/*
 * Runs a network speed screen in three phases: a delay test, then a download test, then an upload
 * display, ending in a result fragment. startSpeedTest subscribes to the SpeedTestViewModel's
 * delay and download LiveData. DelayObserver starts the download phase. DownloadSpeedObserver
 * animates the dial and, when the dial finishes, calls startUploadTest. The upload dial's finish
 * leads through onAnimationEnd to showResult. The testing flag is shared by all of these: each
 * observer and dial callback checks it, and stopSpeedTest clears it, removes the observers and
 * stops the ViewModel; NetworkStateObserver stops the test or re-enables the button when
 * connectivity changes.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.fragment.CommonCleanResultFragment;
import com.box.wifihomelib.view.widget.CircleProgressView;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.box.wifihomelib.view.widget.WifiSpeedLayout;
import com.zenreren.adsdk.utils.JkLogUtils;

import com.airbnb.lottie.LottieAnimationView;
import shared.core.common.feature.scene.AdSceneFactory;
import app.lib.core.viewmodel.NetworkViewModel;
import lib.wifi.core.viewmodel.SpeedTestViewModel;
import app.util.SpeedFormatter;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.Random;

public class WifiSpeedTestActivity extends BaseActivity {

    public static void startFromActivity(Activity activity) {
        startFromActivityAuto(activity, false);
    }

    /**
     * isAuto is read into autoStart and only forwarded to the result fragment; the test starts on
     * open whether or not it is set.
     */
    public static void startFromActivityAuto(Activity activity, boolean isAuto) {
        Intent i = new Intent(activity, WifiSpeedTestActivity.class);
        i.putExtra("isAuto", isAuto);
        activity.startActivity(i);
    }

    /**
     * Ad scene passed to CommonCleanResultFragment in showResult.
     */
    public final static AdSceneFactory adType = AdSceneFactory.NATIVE_NET_SPEED_TEST;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; no extras are set, so
     * autoStart and backToMain both read as false.
     */
    public static void startFromContext(Context context) {
        Intent i = new Intent(context, WifiSpeedTestActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * gotoMain becomes backToMain, which makes the back key open MainActivity instead of returning
     * to the caller.
     */
    public static void startWithBackMain(Context context, boolean gotoMain){
        Intent intent = new Intent(context, WifiSpeedTestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("goto_back_main", gotoMain);
        context.startActivity(intent);
    }


    /**
     * True from startSpeedTest until stopSpeedTest; observers and dial callbacks check it, so
     * values or animation ends that arrive after a stop are ignored.
     */
    public boolean testing;

    @BindView(R.id.btn_operate)
    public TextView mBtnOperate;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.lottie_delay)
    public LottieAnimationView mLottieDelay;
    @BindView(R.id.lottie_download)
    public LottieAnimationView mLottieDownload;
    @BindView(R.id.lottie_upload)
    public LottieAnimationView mLottieUpload;
    @BindView(R.id.lay_root)
    public ViewGroup mRootLay;
    @BindView(R.id.lay_testing)
    public ViewGroup mTestingLay;
    @BindView(R.id.tv_cur_speed)
    public TextView mTvCurSpeed;
    @BindView(R.id.tv_delay_v)
    public TextView mTvDelay;
    @BindView(R.id.tv_download_v)
    public TextView mTvDownload;
    @BindView(R.id.tv_speed_testing)
    public TextView mTvSpeedTesting;
    @BindView(R.id.tv_upload_v)
    public TextView mTvUpload;
    @BindView(R.id.speed_layout)
    public WifiSpeedLayout mWifiSpeedLayout;


    public boolean backToMain; //测速回主页
    public boolean autoStart; //自动开始测速
    public SpeedTestViewModel speedTestViewModel;
    public Observer<Long> delayObserver;
    public Observer<Long> downloadObserver;
    /**
     * Connectivity state from the previous emission; it is null until the first one, so
     * NetworkStateObserver only records that first value.
     */
    public NetworkInfo.DetailedState networkState;//网络状态
    /**
     * Last value received while testing, stored even when it is zero or below; showResult builds
     * its subtitle from it.
     */
    public long lastDownloadSpeed;


    @Override
    public int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    public View getStatusBarView() {
        return mHeaderView;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void finish() {
        // showAdOnFinish is set only in showResult, so the full-screen ad opens only when leaving
        // after a completed test.
        if(showAdOnFinish)
            NativeAdWithFullScreenActivity.start(this, 0);
        super.finish();
    }

    public class BackIconClickListener extends CommonHeaderView.HeaderIconListener {

        @Override
        public void onIconClick(View view) {
            // Calls finish directly, so the header icon skips the backToMain redirect in
            // onBackPressed.
            finish();
        }
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, 0);
        // A boolean resource picks the status bar icon mode for the testing view; showResult later
        // switches to dark mode.
        if(getResources().getBoolean(R.bool.speed_test_light_mode)){
            StatusBarUtils.setLightMode(this);
        }else {
            StatusBarUtils.setDarkMode(this);
        }

        autoStart = getIntent().getBooleanExtra("isAuto", false);
        backToMain = getIntent().getBooleanExtra("goto_back_main", false);
        StatusBarUtils.fitStatusBarHeight(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new BackIconClickListener());
        speedTestViewModel = new ViewModelProvider(this).get(SpeedTestViewModel.class);

        // Each observer is created once and reused, so removeObserver in stopSpeedTest detaches
        // the same instance that startSpeedTest attached.
        delayObserver = new DelayObserver();
        downloadObserver = new DownloadSpeedObserver();

        NetworkViewModel netViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // This observer is never removed by stopSpeedTest, so connectivity changes are handled
        // while the test is stopped too.
        netViewModel.networkStateData.observe(this, new NetworkStateObserver());

        startSpeedTest();
    }

    public class UploadProgressListener implements CircleProgressView.ProgressListener {

        public final String displayText;

        public UploadProgressListener(String displayText) {
            this.displayText = displayText;
        }

        @Override
        public void onFinish() {
            mLottieUpload.setVisibility(View.INVISIBLE);
            mLottieUpload.cancelAnimation();
            mTvUpload.setText(displayText);
            // Only the upload dial's finish reaches onAnimationEnd, which schedules the result
            // screen.
            onAnimationEnd();
        }

        @Override
        public void onProgress(float progress) {

        }
    }

    public class DownloadSpeedObserver implements Observer<Long> {

        @Override
        public void onChanged(Long value) {
            if (testing) {
                // Stored before the sign check, so a failed reading of 0 also becomes
                // lastDownloadSpeed.
                lastDownloadSpeed = value;
                if (value > 0) {
                    mLottieDownload.setVisibility(View.INVISIBLE);
                    mLottieDownload.cancelAnimation();
                    String valStr = SpeedFormatter.formatSpeed(value);
                    mTvDownload.setText(valStr);
                    mTvCurSpeed.setText(valStr);
                    Random random = new Random();
                    // The dial swings above and below the measured value by 512 to 1023 KiB; for
                    // value 2,000,000 and rnd0 0 it visits 2,000,000, 2,524,288, 1,475,712 and
                    // then 2,000,000.
                    int rnd0 = random.nextInt(512);
                    ArrayList<Long> fakeSpeedList = new ArrayList<>();
                    fakeSpeedList.add(value);
                    fakeSpeedList.add(value + (rnd0 + 512) * 1024);
                    fakeSpeedList.add(value - (rnd0 + 512) * 1024);
                    fakeSpeedList.add(value);
                    // The listener keeps the measured value so the upload phase starts from it
                    // once the dial settles.
                    mWifiSpeedLayout.showSpeeds(fakeSpeedList, new DownloadFinishListener(value));
                } else {
                    JkLogUtils.e("DEV", "网络不稳定 2");
                    ToastUtils.show("网络不稳定，建议重新测速");
                    // Stops with the button enabled so the user can run the test again.
                    stopSpeedTest(true);
                }
            }
        }

        public class DownloadFinishListener implements CircleProgressView.ProgressListener {
            public final Long speedValue;

            public DownloadFinishListener(Long value) {
                this.speedValue = value;
            }

            @Override
            public void onFinish() {
                startUploadTest(speedValue);
            }

            @Override
            public void onProgress(float progress) {

            }
        }
    }

    public class DelayObserver implements Observer<Long> {

        @Override
        public void onChanged(Long value) {
            if (testing) {
                if (value > 0) {
                    mTvDelay.setText(value + "ms");
                    // Despite its name, this ends the delay phase and starts the download test; a
                    // download test starts only after a positive delay.
                    applyStatusBar();
                } else {
                    JkLogUtils.e("DEV", "网络不稳定 1");
                    ToastUtils.show("网络不稳定，建议重新测速");
                    stopSpeedTest(true);
                }
            }
        }
    }

    public class NetworkStateObserver implements Observer<NetworkInfo.DetailedState> {

        @Override
        public void onChanged(NetworkInfo.DetailedState detailedState) {
            if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                // A disconnect is acted on only after some earlier state was seen.
                if (networkState != null) {
                    ToastUtils.show("网络变化，停止测速");
                    // Passing false greys out and disables the button until a later CONNECTED
                    // event re-enables it.
                    stopSpeedTest(false);
                }
            } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                // When the network comes back while no test is running, stopSpeedTest(true) resets
                // the labels and turns the button back on.
                if (!testing && networkState != null) {
                    stopSpeedTest(true);
                }
            }
            // Updated after the checks, so they compare against the previous state.
            networkState = detailedState;
        }
    }

    public void startUploadTest(long value) {
        if (testing) {
            mTvSpeedTesting.setText(R.string.wifi_upload_testing);
            mLottieUpload.setVisibility(View.VISIBLE);
            mLottieUpload.playAnimation();
            mTvUpload.setText(null);
            Random random = new Random();
            int rnd0 = random.nextInt(512);
            int rnd1 = random.nextInt(256);
            // upload speed is estimated from the download speed
            long basic = (long) (value * 0.333333);
            // For value 3,000,000 and rnd0 100, basic is 999,999 and stays above the floor of 612
            // × 1024 = 626,688; for value 1,200,000, basic 399,999 is raised to 626,688.
            basic = basic < (512 + rnd0) * 1024 ? (512 + rnd0) * 1024 : basic;
            ArrayList<Long> fakeSpeedList = new ArrayList<>();
            // The dial starts at 0, swings around basic by two shrinking random margins, and
            // settles on basic, which is the figure shown.
            fakeSpeedList.add(0L);
            fakeSpeedList.add(basic);
            fakeSpeedList.add(basic + (rnd0 + 512) * 1024);
            fakeSpeedList.add(basic - (rnd0 + 512) * 1024);
            fakeSpeedList.add(basic + (rnd1 + 256) * 1024);
            fakeSpeedList.add(basic - (rnd1 + 256) * 1024);
            fakeSpeedList.add(basic);
            String valStr = SpeedFormatter.formatSpeed(basic);
            mTvCurSpeed.setText(valStr);
            mWifiSpeedLayout.showSpeeds(fakeSpeedList, new UploadProgressListener(valStr));
        }
    }


    private void startSpeedTest() {
        // Observers are attached at each start because stopSpeedTest detaches them.
        speedTestViewModel.delayData.observe(this, delayObserver);
        speedTestViewModel.downloadSpeedData.observe(this, downloadObserver);
        // Set before startDelayTest so the first delay result passes the testing check.
        testing = true;
        mTvDelay.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_delay_testing);
        mTvCurSpeed.setText(null);
        speedTestViewModel.startDelayTest();
        mBtnOperate.setText(R.string.wifi_speed_test_stop);
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorSpeedTestDivider));
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn);
        mBtnOperate.setEnabled(true);
        mLottieDelay.setVisibility(View.VISIBLE);
        mLottieDelay.playAnimation();
    }

    public void applyStatusBar() {
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.VISIBLE);
        mLottieDownload.playAnimation();
        mTvDownload.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_download_testing);
        speedTestViewModel.startDownloadTest();
    }

    public void stopSpeedTest(boolean clickEnable) {
        // Detaching first keeps late LiveData values from reaching the observers after the stop.
        speedTestViewModel.delayData.removeObserver(delayObserver);
        speedTestViewModel.downloadSpeedData.removeObserver(downloadObserver);
        speedTestViewModel.stopTest();
        testing = false;
        mTvDelay.setText("--ms");
        mTvDownload.setText("--/S");
        mTvUpload.setText("--/S");
        mTvCurSpeed.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_test_stopped);
        mBtnOperate.setText(R.string.wifi_speed_test_continue);
        mBtnOperate.setTextColor(Color.WHITE);
        mBtnOperate.setBackgroundResource(R.drawable.bg_home_speedup2);
        // A disabled button is drawn at half opacity.
        mBtnOperate.setAlpha(clickEnable ? 1 : 0.5f);
        mBtnOperate.setEnabled(clickEnable);
        mWifiSpeedLayout.reset();
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.INVISIBLE);
        mLottieDownload.cancelAnimation();
        mLottieUpload.setVisibility(View.INVISIBLE);
        mLottieUpload.cancelAnimation();
    }


    @OnClick(R.id.btn_operate)
    public void onClick(View v) {
        // The click does nothing unless UserManager allows it; otherwise it toggles between
        // stopping and starting.
        if (UserManager.getInstance().isAllowed()) {
            if (testing) {
                stopSpeedTest(true);
            } else {
                startSpeedTest();
            }
        }
    }

    public boolean showAdOnFinish;

    public void showResult() {
        // Marks the test as completed so finish shows the ad.
        showAdOnFinish = true;
        StatusBarUtils.setDarkMode(this);
        mTestingLay.setVisibility(View.INVISIBLE);
        mRootLay.setBackgroundResource(R.drawable.bg_app_main);
        mHeaderView.setLeftIcon(R.drawable.ic_home_back);
        mHeaderView.setTitleColor(Color.WHITE);
        // The result is posted with a delay and may land after the state is saved, which a plain
        // commit would reject with an exception.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, CommonCleanResultFragment.newInstanceFull(Html.fromHtml(getString(
                        R.string.wifi_speed_test_result_title, mTvDownload.getText().toString())),
                        getString(R.string.wifi_speed_test_result_subtitle, SpeedFormatter.describeSpeed(lastDownloadSpeed)),
                        "网络测速", autoStart, adType)).commitAllowingStateLoss();
    }

    /**
     * Runs after the upload dial finishes. The result is skipped if the test was stopped or the
     * screen left, also during the half second before it shows.
     */
    public void onAnimationEnd() {
        if (testing) {
            // The testing layout can be null once the bindings are cleared, and the delay needs a
            // view to post on.
            if (mTestingLay != null) {
                mTestingLay.postDelayed(() -> {
                    if (testing && !isFinishing()) showResult();
                }, 500);
            }
            JkLogUtils.e("DEV", "UMAgent", "动画结束");
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started in a new task, then finish runs, which can also show the ad.
        if(backToMain){
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else
            super.onBackPressed();
    }

}
