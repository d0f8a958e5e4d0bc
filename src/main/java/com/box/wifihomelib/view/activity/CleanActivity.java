/*
 * Runs the post-clean screen. When CleanActivity.lastCleanSize is nonzero, it plays a looping
 * clean animation and starts CleanCheckViewModel's clean. It then waits for both a 2200 ms timer
 * and the first clean result before switching to the finish animation and a summary of freed
 * space. When the finish animation ends, or at once when lastCleanSize is 0, showRewardAd may
 * preload a reward video and then jumps on through JumpHelper. A focused root layout swallows the
 * back key, and finish resets lastCleanSize to 0 for the next run.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import com.airbnb.lottie.LottieAnimationView;
import app.ads.AdManager;
import app.ad.callback.AdShowCloseListener;
import app.ad.callback.PreloadListener;
import android.animation.AnimatorListenerAdapter;
import app.stat.EventReporter;
import app.ui.nav.JumpHelper;
import app.util.FileSizeFormatter;
import app.util.RandomUtils;
import app.util.SpCacheHelper;
import app.util.config.AppConfigManager;
import com.gyf.immersionbar.ImmersionBar;
import app.viewmodel.CleanCheckViewModel;

/**
 * 界面逻辑：
 * 清理进度条动画开始
 * 加载垃圾信息
 * 显示清理后的大小
 * 关闭进度条完成动画
 * 开启清理完成动画
 */

public class CleanActivity extends BaseActivity implements AdShowCloseListener {

    @BindView(R.id.layout_out_cleanup)
    public ConstraintLayout layoutOutCleanup;
    @BindView(R.id.lottie_clean)
    public LottieAnimationView       mCleanAnimation;
    @BindView(R.id.lottie_finish)
    public LottieAnimationView       mFinishAnimation;
    @BindView(R.id.tv_all_clean)
    public TextView mTvAllClean;
    @BindView(R.id.tv_all_clean_desc)
    public TextView    mTvAllCleanDesc;
    @BindView(R.id.tv_rubbish_detail)
    public TextView    mTvCleanDetail;
    @BindView(R.id.tv_rubbish)
    public TextView    mTvRubbish;
    /**
     * The two flags form a gate: checkCleanFinished acts only once both the timer and the view
     * model's result have arrived, in either order.
     */
    public boolean timeoutReached = false;
    public boolean cleanDataLoaded = false;
    /**
     * Uses the main looper, so the timeout runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutRunnable = new TimeoutRunnable();
    /**
     * Static and shared across screens: ChatCleanActivity writes it, initView reads it to pick the
     * path, and finish sets it back to 0.
     */
    public static long lastCleanSize;
    public CleanCheckViewModel viewModel;
    /**
     * Comes from the "locationCode" extra and may be null; it is passed unchanged to
     * ControlManager, event reporting and JumpHelper.
     */
    public String locationCode;

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(CleanCheckViewModel.class);
        viewModel.cleanResultLiveData.observe(this, new CleanSizeObserver());
		viewModel.detailTextLiveData.observe(this, new DetailTextObserver());
		// Results come back through the two observers registered just above.
		viewModel.startClean(1);
    }

    private void showCleanSummary() {
        // Both texts start at zero scale and grow to full size over 300 ms.
        mTvAllClean.setScaleX(0);
        mTvAllCleanDesc.setScaleX(0);
        mTvAllClean.setScaleY(0);
        mTvAllCleanDesc.setScaleY(0);
        ViewCompat.animate(mTvAllClean).scaleX(1).scaleY(1).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        ViewCompat.animate(mTvAllCleanDesc).scaleX(1).scaleY(1).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        String cleanSize = FileSizeFormatter.format(lastCleanSize);
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, cleanSize)));
        SpCacheHelper cacheHelper = SpCacheHelper.getInstance("cleaner_cache");
        // Keeps a running total across cleans under "key_all_clean_size": for example, a last
        // clean of 2048 bytes and a stored 10240 give 12288, which is shown and written back.
        long allCleanSize = cacheHelper.getLong("key_all_clean_size", 0);
		long allSaveSize = lastCleanSize + allCleanSize;
        String allCleanSizeString = FileSizeFormatter.format(allSaveSize);
        // The percentage comes from RandomUtils.nextInt(35, 75) and is not computed from the
        // sizes.
        int percent = RandomUtils.nextInt(35,75);

        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc,  percent+ "%", allCleanSizeString));
        cacheHelper.putLong("key_all_clean_size", allSaveSize);
        // checkCleanFinished hid both texts first, so each reappears only when its size is above
        // 0.
        if (lastCleanSize > 0) {
            mTvAllClean.setVisibility(View.VISIBLE);
        }
        if (allSaveSize > 0)
			mTvAllCleanDesc.setVisibility(View.VISIBLE);
    }

    private void startCleanAnimation() {
        observeViewModel();
        // Both flags are cleared so a new run waits for its own timer and its own result.
        timeoutReached = false;
        cleanDataLoaded = false;
        // Sets a minimum of 2200 ms of clean animation: even a quick result waits for this timer.
        handler.postDelayed(timeoutRunnable, 2200);
        resetAnimationViews();
    }

    private void resetAnimationViews() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);
        mCleanAnimation.setProgress(0f);
        mCleanAnimation.playAnimation();
    }

    public void showRubbishSize(final String text, long size) {
        mTvRubbish.setText(FileSizeFormatter.format(size));
        mTvCleanDetail.setText(text);
    }

    public void checkCleanFinished() {
        // Called from both the timer and the result observer; whichever arrives second passes the
        // check. The detail and size views are hidden, the finish animation plays from frame 0,
        // and the summary is drawn.
        if (timeoutReached && cleanDataLoaded) {
            mTvAllCleanDesc.setVisibility(View.INVISIBLE);
            mTvAllClean.setVisibility(View.INVISIBLE);
            mCleanAnimation.setVisibility(View.INVISIBLE);
            mFinishAnimation.setVisibility(View.VISIBLE);
            mTvRubbish.setVisibility(View.INVISIBLE);
            mTvCleanDetail.setVisibility(View.INVISIBLE);
            mFinishAnimation.setProgress(0f);
            mFinishAnimation.playAnimation();
            showCleanSummary();
        }
    }

    public boolean paused;

    public void showRewardAd() {
        // A preload is tried only when ControlManager allows this location, and either outcome
        // records show_reward_video and finishes. jumpFinish runs in every case, right after the
        // preload is requested rather than after it completes.
        if (ControlManager.getInstance().canShow(locationCode)) {
            AdManager.getInstance().preloadRewardVideo(this, "clearafter", new PreloadListener() {
                @Override
                public void preloadFailed(String errorMsg) {
                    AppConfigManager.getInstance().put("show_reward_video", false);
                    finish();
                }

                @Override
                public void preloadSuccess() {
                    AppConfigManager.getInstance().put("show_reward_video", true);
                    finish();
                }
            });
        }
        JumpHelper.jumpFinish(this, locationCode, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the screen left the foreground; onResume uses it to decide whether to
        // close.
        paused = true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish, so a later launch without a new scan takes the no-animation
        // path.
        lastCleanSize = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_clean;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            locationCode = intent.getStringExtra("locationCode");
        }
        if (!TextUtils.isEmpty(locationCode)) {
            EventReporter.reportEventWithMessageFlag("out_cleanup", locationCode, false);
        }
        JkLogUtils.e("LJQ", "CleanActivity initView cleansize:" + lastCleanSize);
        // Repeats the clean animation up to 150 times; the switch to the finish animation does not
        // wait for it to end.
        mCleanAnimation.setRepeatCount(150);
        mFinishAnimation.addAnimatorListener(new FinishAnimationListener());
        // Zero means there is no freed size to show: the clean animation is hidden and the ad step
        // runs at once, unless the activity is already finishing.
        if (lastCleanSize == 0) {
            mCleanAnimation.setVisibility(View.INVISIBLE);
            if (!isFinishing()) {
                showRewardAd();
            }
        } else {
            startCleanAnimation();
        }
        //防止返回键退出activity
        layoutOutCleanup.setFocusable(true);
        layoutOutCleanup.setFocusableInTouchMode(true);
        layoutOutCleanup.requestFocus();
        // The listener sees keys only while this layout holds focus, which the focus calls above
        // arrange.
        layoutOutCleanup.setOnKeyListener(new BackKeyListener());
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onAdClose() {
        // Closing the ad closes this screen too.
        finish();
    }

    @Override
    public void onAdError(String errorMsg) {
        // Both an error and a shown ad set the OutFinishActivity flag; only the error also
        // finishes here.
        AppConfigManager.getInstance().put("OutFinishActivity", true);
        finish();
    }

    @Override
    public void onAdLoaded() {


    }

    @Override
    public void onAdShow() {
        AppConfigManager.getInstance().put("OutFinishActivity", true);
    }

    public class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            timeoutReached = true;
            checkCleanFinished();
        }
    }

    public class CleanSizeObserver implements Observer<Long> {
        @Override
        public void onChanged(Long cleanedSize) {
            // The size value is not used; only the arrival of a result matters for the gate.
            onScanResult(cleanedSize);
        }
    }

    public class DetailTextObserver implements Observer<String> {
        @Override
        public void onChanged(String targetText) {
            // Pairs the new text with the view model's size at the moment the text arrives.
            showRubbishSize(targetText, viewModel.getCurrentSize());
        }
    }

    public void onScanResult(long cleanedSize) {
        cleanDataLoaded = true;
        checkCleanFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending timeout so it cannot run after destruction.
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After any pause, coming back closes the screen when ControlManager no longer allows this
        // location.
        if (paused && !ControlManager.getInstance().canShow(locationCode)) {
            finish();
        }
    }

    public class FinishAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!isFinishing()) {//动画结束如果没销毁显示广告
                showRewardAd();
                // The finish animation view is hidden once the ad step has been started.
                mFinishAnimation.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class BackKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes only the back key's down event; every other key, and the back release, pass
            // through.
            return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
        }
    }
}
