/*
 * Runs a two-stage cooling screen: a scan animation plays while CleanViewModel scans, then a
 * cooling animation plays, then a result fragment is shown. The scan result header appears only
 * once both the scan animation's end listener and the appList observer have fired, in either
 * order, which is tracked by two flags. Any coolingState change hides the scan UI and plays the
 * cooling animation, and that animation's end swaps in CommonCleanResultFragment and sets
 * resultShown. The static start methods set intent extras that decide auto-cooling, whether back
 * returns to MainActivity, and the ad source behind the cancel button and the full-screen ad
 * opened on finish.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.entity.AppBean;
import com.box.wifihomelib.view.fragment.CommonCleanResultFragment;
import com.box.wifihomelib.view.fragment.CoolingScanResultFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.lib.core.ad.NativeAdHelper;
import shared.core.common.feature.scene.AdSceneFactory;
import app.stat.StatCollector;
import app.util.MemoryInfoUtils;
import app.util.StatusBarUtils;
import app.lib.core.viewmodel.CleanViewModel;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public class CoolingActivity extends BaseActivity {

    /**
     * Ad scene handed to the result fragment built in applyStatusBar.
     */
    public static final AdSceneFactory NATIVE_AD_TYPE = AdSceneFactory.NATIVE_COOLING;

    @BindView(4181)
    public LottieAnimationView mCoolingLottie;
    @BindView(4182)
    public LottieAnimationView mCoolingScanLottie;
    @BindView(3333)
    public ImageView mHeadIv;
    @BindView(4416)
    public CommonHeaderView mHeaderView;
    @BindView(3364)
    public ImageView mIvSnowBanner;
    @BindView(4100)
    public ViewGroup mRootLay;
    @BindView(4102)
    public ViewGroup mScanResultHeadLay;
    @BindView(4685)
    public TextView mTvCancel;
    @BindView(4778)
    public TextView mTvSubtitle;
    @BindView(4788)
    public TextView mTvTitle;

    /**
     * Created in showScanResultFragment and removed by removeScanResultFragment when cooling
     * starts.
     */
    public CoolingScanResultFragment scanResultFragment;
    /**
     * This flag and scanDataReady must both be true before showScanResultHead does anything. Each
     * is set by a different callback, so the arrival order does not matter.
     */
    public boolean scanAnimationEnded = false;
    public boolean scanDataReady = false;
    public boolean autoCooling = false;
    /**
     * Makes applyStatusBar run once, and tells finish to open the full-screen ad.
     */
    public boolean resultShown;
    public boolean gotoMainOnBack;
    public CleanViewModel coolingViewModel;
    /**
     * Ad source read from the intent in initView2. It decides whether the cancel button shows and
     * is passed to NativeAdWithFullScreenActivity.
     */
    public int sourceType;

    /**
     * Launches from an Activity, so no NEW_TASK flag is needed. The Context overload below adds
     * that flag.
     */
    public static void start(Activity activity, boolean autoCooling) {
        Intent intent = new Intent(activity, CoolingActivity.class);
        intent.putExtra("intent_key_auto_opt", autoCooling);
        activity.startActivity(intent);
    }

    private void startScanAnimation() {
        // The view model scan starts before the animation, and its result arrives through the
        // appList observer independently of the animation.
        coolingViewModel.startScan();
        mCoolingScanLottie.addAnimatorListener(new ScanAnimationEndListener());
        mCoolingScanLottie.playAnimation();
    }

    /**
     * Passes autoCooling under args_auto_cooling. commitAllowingStateLoss lets the add go through
     * even if state was already saved when the data arrives.
     */
    private void showScanResultFragment() {
        scanResultFragment = new CoolingScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("args_auto_cooling", this.autoCooling);
        scanResultFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_scan_result, scanResultFragment)
                .commitAllowingStateLoss();
    }

    private float getCoolingTemperature() {
        float temperature = MemoryInfoUtils.getTemperature();
        // A zero or negative reading falls back to 35, e.g. -1 → 35, which selects the middle
        // subtitle.
        return temperature <= 0 ? 35 : temperature;
    }

    private void removeScanResultFragment() {
        // The isAdded check skips the remove when the fragment was never attached or is already
        // gone.
        if (scanResultFragment != null && scanResultFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(scanResultFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        // The cancel button, the header icon and the back-to-main path all call finish, so each of
        // them opens the ad once the result has been shown.
        if (resultShown) {
            NativeAdWithFullScreenActivity.start(this, sourceType);
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooling;
    }

    /**
     * Runs at the end of the cooling animation and only once. It switches the background, hides
     * the cooling animation, shows the snow banner, and puts the result fragment into fl_result
     * with an HTML title, a subtitle, a fixed label, autoCooling and the ad scene.
     */
    public void applyStatusBar() {
        if (!resultShown) {
            resultShown = true;
            mRootLay.setBackgroundResource(R.drawable.bg_cool_down_finish);
            mCoolingLottie.setVisibility(View.INVISIBLE);
            mIvSnowBanner.setVisibility(View.VISIBLE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(R.id.fl_result, CommonCleanResultFragment.newInstanceFull(Html.fromHtml(getString(R.string.cooling_result_title)), getString(R.string.cooling_result_subtitle), "手机降温", autoCooling, NATIVE_AD_TYPE))
                    .commitAllowingStateLoss();
        }
    }

    public void startCoolingAnimation() {
        // Hiding cancel keeps the user from leaving during cooling. A scan animation that is still
        // running is stopped before the scan UI is hidden.
        mTvCancel.setVisibility(View.INVISIBLE);
        if (mCoolingScanLottie != null && mCoolingScanLottie.isAnimating()) {
            mCoolingScanLottie.cancelAnimation();
        }
        mHeadIv.setVisibility(View.GONE);
        mScanResultHeadLay.setVisibility(View.GONE);
        removeScanResultFragment();
        mCoolingLottie.setVisibility(View.VISIBLE);
        mCoolingLottie.addAnimatorListener(new ResultAnimationEndListener());
        mCoolingLottie.playAnimation();
    }

    public void showScanResultHead() {
        if (scanDataReady && scanAnimationEnded) {
            float temperature = getCoolingTemperature();
            // Picks the subtitle by temperature: 25 → subtitle1, 35 → subtitle2, and 40 or 45 →
            // subtitle3.
            mTvSubtitle.setText(
                    temperature < 30 ? R.string.cooling_scan_result_subtitle1
                                    : temperature < 40 ? R.string.cooling_scan_result_subtitle2
                                    : R.string.cooling_scan_result_subtitle3);
            mScanResultHeadLay.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 so the header fades in over 300 ms.
            mScanResultHeadLay.setAlpha(0f);
            mScanResultHeadLay.animate()
                    .alpha(1f)
                    .setDuration(300);
        }
    }

    @Override
    public void onBackPressed() {
        // With back-to-main set, back starts MainActivity in a new task and finishes this screen.
        if (gotoMainOnBack) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // Back is ignored while mCoolingLottie.isAnimating() returns true.
            if (mCoolingLottie != null && mCoolingLottie.isAnimating()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);

        // Missing extras default to false.
        autoCooling = getIntent().getBooleanExtra("intent_key_auto_opt", false);
        gotoMainOnBack = getIntent().getBooleanExtra("goto_back_main", false);
        // NativeAdHelper reads the source that startForResult stored.
        sourceType = NativeAdHelper.getSource(this.getIntent());

        StatusBarUtils.fitHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new BackIconClickListener());

        // ViewModelProviders.of(this) scopes the view model to this activity, so startScan runs on
        // the same instance these observers watch.
        coolingViewModel = ViewModelProviders.of(this).get(CleanViewModel.class);
        coolingViewModel.appList.observe(this, new Observer<List<AppBean>>() {
            @Override
            public void onChanged(List<AppBean> list) {
                onAppListLoaded(list);
            }
        });
        coolingViewModel.coolingState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onCoolingStateChanged(integer);
            }
        });
        startScanAnimation();

        // Whether the cancel button may show depends on the ad source.
        if (NativeAdHelper.canCancel(sourceType)) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(4685)
    public void onCancel() {
        // Logs a stat event, then goes through finish, which may open the ad.
        StatCollector.event("click_close_from_phone_cool_detail").printUploadTag();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gotoMainOnBack) {
            if (mCoolingLottie != null) {
                mCoolingLottie.cancelAnimation();
            }

            if (mCoolingScanLottie != null) {
                mCoolingScanLottie.cancelAnimation();
            }
        }
    }

    public void onAppListLoaded(List<AppBean> list) {
        // The list itself is not read here. Marking the data ready lets the header show if the
        // scan animation has already ended.
        scanDataReady = true;
        showScanResultHead();
        showScanResultFragment();
    }

    /**
     * The state value is ignored, and any emission starts the cooling animation.
     */
    public void onCoolingStateChanged(Integer integer) {
        startCoolingAnimation();

    }

    public class BackIconClickListener extends CommonHeaderView.HeaderIconListener {

        @Override
        public void onIconClick(View view) {
            finish();
        }
    }

    public class ScanAnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Fades the scan animation out over 300 ms, then marks the end and tries to show the
            // header.
            mCoolingScanLottie.animate().alpha(0f).setDuration(300);
            scanAnimationEnded = true;
            showScanResultHead();
        }
    }

    public class ResultAnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            applyStatusBar();
        }
    }

    public static void start(Context context, boolean autoCooling) {
        Intent intent = new Intent(context, CoolingActivity.class);
        intent.putExtra("intent_key_auto_opt", autoCooling);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds NEW_TASK for non-Activity contexts and sets goto_back_main, which onBackPressed and
     * onDestroy read.
     */
    public static void startWithBackToMain(Context context, boolean autoCooling, boolean gotoMainOnBack) {
        Intent intent = new Intent(context, CoolingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("goto_back_main", gotoMainOnBack);
        intent.putExtra("intent_key_auto_opt", autoCooling);
        context.startActivity(intent);
    }

    /**
     * Forces auto-cooling on and stores requestCode as the ad source through
     * NativeAdHelper.putSource. initView2 reads that source back.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CoolingActivity.class);
        intent.putExtra("intent_key_auto_opt", true);
        NativeAdHelper.putSource(intent, requestCode);
        activity.startActivity(intent);
    }
}
