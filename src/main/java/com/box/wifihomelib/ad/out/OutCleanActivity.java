package com.box.wifihomelib.ad.out;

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

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.FileSizeFormatter;
import app.util.RandomUtils;
import app.util.SpCacheHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.util.config.AppConfigManager;
import app.ads.AdManager;
import app.ad.callback.AdShowCloseListener;
import app.ui.nav.JumpHelper;
import app.viewmodel.CleanCheckViewModel;
import android.animation.AnimatorListenerAdapter;

/**
 * 清理结果页
 */
public class OutCleanActivity extends BaseActivity implements AdShowCloseListener {
    @BindView(R.id.layout_out_cleanup)
    public ConstraintLayout layoutOutCleanup;
    @BindView(R.id.lottie_clean)
    public LottieAnimationView mCleanAnimation;
    @BindView(R.id.lottie_finish)
    public LottieAnimationView mFinishAnimation;
    @BindView(R.id.tv_all_clean)
    public TextView mTvAllClean;
    @BindView(R.id.tv_all_clean_desc)
    public TextView mTvAllCleanDesc;
    @BindView(R.id.tv_rubbish_detail)
    public TextView mTvCleanDetail;
    @BindView(R.id.tv_rubbish)
    public TextView mTvRubbish;

    public String locationCode;
    public boolean cleanDone = false;
    public boolean animationDone = false;
    public long cleanSizeMb;
    public CleanCheckViewModel viewModel;
    public boolean isPreload;

    //延时标记清理结束
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable finishRunnable = new FinishRunnable();


    @Override
    public int getLayoutId() {
        return R.layout.activity_out_clean;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            locationCode = intent.getStringExtra("locationCode");
            isPreload = intent.getBooleanExtra("isPreload",false);
        }
        TextUtils.isEmpty(locationCode);

        JkLogUtils.e("LJQ", "OutCleanActivity initView");

        //设置清理动画重复次数
        mCleanAnimation.setRepeatCount(50);

        mFinishAnimation.addAnimatorListener(new FinishAnimationListener());

        startCleanAnimation();

        layoutOutCleanup.setFocusable(true);
        layoutOutCleanup.setFocusableInTouchMode(true);
        layoutOutCleanup.requestFocus();
        //屏蔽返回按键
        layoutOutCleanup.setOnKeyListener(new BackKeyListener());

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //控制，后置处理
        ControlManager.getInstance().changeShowStatus(locationCode);

    }

    //扫描结果返回后，检查是否可展示结果
    public void onCleanSizeLoaded(long cleanedBytes) {
        this.cleanSizeMb = cleanedBytes / (1024 * 1024);
        this.animationDone = true;
        checkFinishReady();
    }

    //判断结果，然后检查是否满足展示动画的条件，然后隐藏到达前的view，展示结果页的view
    public void checkFinishReady() {
        if (!cleanDone || !animationDone) {
            return;
        }

        mTvAllCleanDesc.setVisibility(View.INVISIBLE);
        mTvAllClean.setVisibility(View.INVISIBLE);
        mCleanAnimation.setVisibility(View.INVISIBLE);
        mFinishAnimation.setVisibility(View.VISIBLE);
        mTvRubbish.setVisibility(View.INVISIBLE);
        mTvCleanDetail.setVisibility(View.INVISIBLE);

        mFinishAnimation.setProgress(0.0f);
        mFinishAnimation.playAnimation();
        //展示动画与清理扫描结果
        showAllCleanResult();


    }

    //最终结果展示
    private void showAllCleanResult() {
        mTvAllClean.setScaleX(0f);
        mTvAllClean.setScaleY(0f);
        mTvAllCleanDesc.setScaleX(0f);
        mTvAllCleanDesc.setScaleY(0f);

        ViewCompat.animate(mTvAllClean)
                .scaleX(1.0f).scaleY(1.0f)
                .setDuration(300).setInterpolator(new AccelerateInterpolator())
                .start();
        ViewCompat.animate(mTvAllCleanDesc)
                .scaleX(1.0f).scaleY(1.0f)
                .setDuration(300).setInterpolator(new AccelerateInterpolator())
                .start();

        String sizeStr = cleanSizeMb + "Mb";
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, sizeStr)));

        long oldSize = SpCacheHelper.getInstance("cleaner_cache").getLong("key_all_clean_size", 0L);
        long newSize = cleanSizeMb * 1024 * 1024 + oldSize;

        String toSizeStr = FileSizeFormatter.format(newSize);
        String percent = RandomUtils.randomInt(35, 75) + "%";
        mTvAllCleanDesc.setText(
                getString(R.string.clean_common_all_clean_desc, percent, toSizeStr));
        //保存累计清理大小
        SpCacheHelper.getInstance("cleaner_cache").putLong("key_all_clean_size", newSize);


        if (cleanSizeMb > 0) {
            mTvAllClean.setVisibility(View.VISIBLE);
        }

        if (newSize > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    //展示扫描动画结果
    public void showCleanDetail(String detailText, long cleanSizeMb) {
        mTvRubbish.setText(FileSizeFormatter.format(cleanSizeMb));
        mTvCleanDetail.setText(detailText);
    }

    private void startCleanAnimation() {
        initViewModel();

        cleanDone = false;
        animationDone = false;

        //设置延时任务
        handler.postDelayed(finishRunnable, 2200);

        playCleanAnimation();
    }

    private void playCleanAnimation() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);
        mCleanAnimation.setProgress(0.0f);
        mCleanAnimation.playAnimation();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CleanCheckViewModel.class);
        viewModel.scanSize.observe(this, new SizeObserver());

        //设置默认的扫描大小数值
        cleanSizeMb = RandomUtils.randomInt(200, 700);
        viewModel.scanDetail.observe(this, new SubtitleObserver());
        //开始扫描
        viewModel.startScan(1);
    }

    public class SizeObserver implements Observer<Long> {
        @Override
        public void onChanged(Long aLong) {
            onCleanSizeLoaded(aLong);
        }
    }

    public class SubtitleObserver implements Observer<String> {
        @Override
        public void onChanged(String detailText) {
            showCleanDetail(detailText, viewModel.getTotalSize());
        }
    }

    // 达到2.2s后，清理结束
    public class FinishRunnable implements Runnable {
        @Override
        public void run() {
            cleanDone = true;
            checkFinishReady();
        }
    }


    //屏蔽返回按键
    public class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                return true;
            }
            return false;
        }
    }

    public class FinishAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (!isFinishing()) {
                showInterstitialAd();
                mFinishAnimation.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showInterstitialAd() {
        JumpHelper.setState(this, "locked_full_video", false);
        JumpHelper.jumpFinish(this, locationCode, true);
        if (isPreload) {
            if (mTvCleanDetail != null) {
                mTvCleanDetail.postDelayed(() -> {
                    AdManager.getInstance().showPreloadFullScreenVideoAd2(OutCleanActivity.this,locationCode, false,OutCleanActivity.this);
                },300);
            } else {
                AdManager.getInstance().showPreloadFullScreenVideoAd2(OutCleanActivity.this,locationCode, false,OutCleanActivity.this);
            }
        } else {
            AdManager.getInstance().loadFullScreenVideoWithFlag(OutCleanActivity.this,locationCode,false,OutCleanActivity.this);
        }

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {
        // 通知 OutFinishActivity 关闭
        AppConfigManager.getInstance().post("OutFinishActivity", true);

    }

    @Override
    public void onAdClose() {
        finish();
    }

    @Override
    public void onAdError(String msg) {
        // 通知 OutFinishActivity 关闭
        AppConfigManager.getInstance().post("OutFinishActivity", true);
        finish();
    }
}
