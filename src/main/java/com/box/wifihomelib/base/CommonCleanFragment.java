/*
 * Runs the cleaning screen shared by the cleaner fragments. Once the view exists, it starts the
 * subclass's scan, loops a cleaning animation and schedules a 2.2-second minimum wait. The result
 * appears only when both the wait has passed and setTotalSize has been called, whichever comes
 * second. The finish animation then plays, the freed-size texts scale in and a running total is
 * saved. When the finish animation ends, onCleanFinished runs if the fragment is still active and
 * attached.
 */
package com.box.wifihomelib.base;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;

import org.greenrobot.eventbus.EventBus;

import app.model.ScanResult;
import shared.core.common.feature.scene.AdSceneFactory;
import android.animation.AnimatorListenerAdapter;
import app.lib.core.base.BaseFragment;
import app.util.FileSizeFormatter;
import app.util.SpCacheHelper;

import java.util.Random;

public abstract class CommonCleanFragment extends BaseFragment {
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

    /**
     * The two flags gate tryShowResult. startClean resets both, and each is then set by its own
     * event.
     */
    public boolean delayFinished = false;
    public boolean sizeReady = false;
    public long totalSize;

    /**
     * Bound to the main looper, so DelayRunnable touches views on the UI thread; its pending
     * callback is removed in onDestroyView.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable delayRunnable = new DelayRunnable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_clean;
    }

    public abstract AdSceneFactory createPresenter();

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // Loops the cleaning animation for 100 repeats so it keeps playing through the wait;
        // tryShowResult hides it rather than stopping it.
        mCleanAnimation.setRepeatCount(100);
        mFinishAnimation.addAnimatorListener(new CleanAnimationListener());
        startClean();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Takes focus first, so back-key events reach BackKeyListener.
        view.setOnKeyListener(new BackKeyListener());
    }

    private void startClean() {
        // The flags are reset only after scanRubbish returns. A subclass must therefore call
        // setTotalSize later, for example from a callback, not synchronously inside scanRubbish.
        scanRubbish();

        delayFinished = false;
        sizeReady = false;
        // Minimum time the cleaning animation is shown, even if the size arrives sooner.
        handler.postDelayed(delayRunnable, 2200);
        //播放动画
        playCleanAnimation();
    }

    public abstract void scanRubbish();


    public class DelayRunnable implements Runnable {
        @Override
        public void run() {
            delayFinished = true;
            tryShowResult();
        }
    }

    public void tryShowResult() {
        // Size at 1 s and delay at 2.2 s: the result shows at 2.2 s via DelayRunnable. Delay at
        // 2.2 s and size at 3 s: it shows at 3 s via setTotalSize.
        if (delayFinished && sizeReady) {
            //隐藏动画
            mTvAllCleanDesc.setVisibility(View.INVISIBLE);
            mTvAllClean.setVisibility(View.INVISIBLE);
            mCleanAnimation.setVisibility(View.INVISIBLE);
            mFinishAnimation.setVisibility(View.VISIBLE);
            mTvRubbish.setVisibility(View.INVISIBLE);
            mTvCleanDetail.setVisibility(View.INVISIBLE);
            // Resets progress so the finish animation always starts from its first frame.
            mFinishAnimation.setProgress(0);
            mFinishAnimation.playAnimation();
            CommonCleanFragment.this.showResultAnimation();
        }
    }

    public class CleanAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            CommonCleanFragment fragment = CommonCleanFragment.this;
            // Skips the callback unless isActive() reports true, so no views are touched after the
            // fragment is gone.
            if (fragment.isActive()) {
                fragment.tryFinish();
                fragment.mFinishAnimation.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void tryFinish() {
        // onCleanFinished is called only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            onCleanFinished();
        }
    }

    //子类具体实现
    public abstract void onCleanFinished();

    private void showResultAnimation() {
        // Both texts start at scale 0 and grow to full size over 300 ms.
        mTvAllClean.setScaleX(0);
        mTvAllClean.setScaleY(0);
        mTvAllCleanDesc.setScaleX(0);
        mTvAllCleanDesc.setScaleY(0);
        ViewCompat.animate(mTvAllClean).scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        ViewCompat.animate(mTvAllCleanDesc).scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();

        String cleanSize = FileSizeFormatter.format(totalSize);
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, cleanSize)));


        // Saved running total of everything cleaned. For example, a stored 500 MB plus 120 MB this
        // run shows 620 MB and saves 620 MB. The local totalSize below hides the field, hence
        // this.totalSize further down.
        long allSize = SpCacheHelper.of("cleaner_cache").getLong("key_all_clean_size", 0L);
        long newSize = totalSize + allSize;
        String totalSize = FileSizeFormatter.format(newSize);

        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc,
                (new Random().nextInt(30) + 50) + "%", totalSize));

        SpCacheHelper.of("cleaner_cache").putLong("key_all_clean_size", newSize);

        // tryShowResult hid both texts. Each reappears only when its size is positive, so a run
        // that freed 0 bytes keeps mTvAllClean hidden.
        if (this.totalSize > 0) {
            mTvAllClean.setVisibility(View.VISIBLE);
        }

        if (newSize > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    //播放清理动画
    private void playCleanAnimation() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);
        mCleanAnimation.setProgress(0);
        mCleanAnimation.playAnimation();
    }

    //显示扫描到的垃圾 并展示总垃圾大小
    public void showRubbish(String tips, long size) {
        // For subclasses to show progress while scanning; it does not affect the result gate.
        mTvRubbish.setText(FileSizeFormatter.format(size));
        mTvCleanDetail.setText(tips);
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        // Marks the size half of the gate as done; the result appears now if the delay has already
        // passed.
        sizeReady = true;
        tryShowResult();
    }

    @Override
    public void onDestroyView() {
        if (mFinishAnimation != null) {
            mFinishAnimation.cancelAnimation();
        }

        // Stops a pending DelayRunnable from reaching views that are being destroyed.
        handler.removeCallbacks(delayRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an empty ScanResult on the default EventBus whenever the fragment is destroyed.
        EventBus.getDefault().post(new ScanResult());
    }

    public class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Consumes only the back key's ACTION_DOWN. ACTION_UP and all other keys are returned
            // unhandled.
            return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
        }
    }
}
