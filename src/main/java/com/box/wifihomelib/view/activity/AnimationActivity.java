/*
 * Runs the phone speed-up flow. initView2 reads the start options from the intent, starts a scan
 * in CleanViewModel and observes two LiveData streams. When the app list arrives, an
 * AccelerateScanResultFragment is added. When the scan count arrives, the time is stored, a
 * main-entry event is posted, that fragment is removed and a Lottie animation plays; when the
 * animation ends, a CommonCleanResultFragment showing the count takes its place. resultShown
 * guards that last step and decides whether finish opens the full-screen native ad activity.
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
import com.box.wifihomelib.view.fragment.AccelerateScanResultFragment;
import com.box.wifihomelib.view.fragment.CommonCleanResultFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import com.airbnb.lottie.LottieAnimationView;
import app.lib.core.viewmodel.CleanViewModel;
import app.lib.core.ad.NativeAdHelper;
import shared.core.common.feature.scene.AdSceneFactory;
import app.model.TimedEntry;
import app.stat.StatCollector;
import app.util.BusRegistry;
import app.util.RubbishEvent;
import app.util.SpCacheHelper;
import app.util.StatusBarUtils;

import java.util.List;

public class AnimationActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.lottie_acc)
    public LottieAnimationView mLottieAccelerate;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;

    /**
     * Taken from the IS_AUTO extra. When true, the header icon cannot close the screen until the
     * result is shown, and the fact is recorded in the cleaner_cache prefs.
     */
    public boolean autoStart;
    /**
     * Set once, when the final result fragment is added, and never reset. It keeps
     * showResultFragment to a single run and makes finish open the ad screen.
     */
    public boolean resultShown;

    /**
     * Count received from the scan result, formatted into the result title.
     */
    public int resultCount;
    public AccelerateScanResultFragment accelerateFragment;

    public static final AdSceneFactory accelerateType = AdSceneFactory.NATIVE_ACCELERATE;
    /**
     * Read from the intent through NativeAdHelper. It decides whether the cancel text is shown and
     * is handed to the ad activity on finish.
     */
    public int sourceType;

    public static void start(Activity activity, boolean isAuto) {
        Intent intent = new Intent(activity, AnimationActivity.class);
        intent.putExtra("IS_AUTO", isAuto);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accelerate;
    }

    /**
     * A new instance is attached each time applyStatusBar runs, so repeated scan results leave
     * several listeners on the view. The resultShown check in showResultFragment keeps the result
     * from being added more than once. INVISIBLE hides the animation but keeps its layout space.
     */
    public class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mLottieAccelerate.setVisibility(View.INVISIBLE);

            //展示扫描结果
            showResultFragment();
        }
    }


    /**
     * commitAllowingStateLoss lets the removal run even after the activity state has been saved,
     * at the cost of the change not being restored.
     */
    private void removeAccelerateFragment() {
        if (accelerateFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(accelerateFragment).commitAllowingStateLoss();
        }
    }

    private void showAccelerateResultFragment() {
        // autoStart is passed on to the fragment. The field keeps the reference so
        // removeAccelerateFragment can take this instance off again.
        accelerateFragment = AccelerateScanResultFragment.newInstance(autoStart);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).add(R.id.fl_result, accelerateFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // The ad screen opens only when the result was shown, so cancelling before that skips it.
        // The RubbishEvent with code 266 is posted on every finish, including cancel, header and
        // back.
        if (resultShown) {
            NativeAdWithFullScreenActivity.start(this, sourceType);
        }

        BusRegistry.post(new RubbishEvent(266));
        super.finish();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs in order to start an
     * activity.
     */
    public static void start(Context context, boolean isAuto) {
        Intent intent = new Intent(context, AnimationActivity.class);
        intent.putExtra("IS_AUTO", isAuto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus goto_back_main, which makes back open MainActivity instead
     * of the usual back handling.
     */
    public static void start(Context context, boolean isAuto,boolean gotoBack) {
        Intent intent = new Intent(context, AnimationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("goto_back_main",gotoBack);
        intent.putExtra("IS_AUTO", isAuto);
        context.startActivity(intent);
    }

    /**
     * Always starts in auto mode and stores the source type in the intent through NativeAdHelper.
     */
    public static void start(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, AnimationActivity.class);
        intent.putExtra("IS_AUTO", true);
        NativeAdHelper.putSourceType(intent, sourceType);
        activity.startActivity(intent);
    }

    /**
     * Taken from the goto_back_main extra. It controls both back handling and whether onDestroy
     * cancels the animation.
     */
    public boolean gotoMainOnBack =false ;

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to false, so a plain start is manual with normal back behaviour.
        autoStart = intent.getBooleanExtra("IS_AUTO", false);
        gotoMainOnBack = intent.getBooleanExtra("goto_back_main", false);
        sourceType = NativeAdHelper.getSourceType(getIntent());
        if (autoStart) {
            SpCacheHelper.getInstance("cleaner_cache").putBoolean("sp_key_has_auto_start_acc", true);
        }

        StatusBarUtils.fitHeaderView((Context) this, (View) mHeaderView);
        mHeaderView.setOnIconClickListener(new HeaderBackClickListener());

        // The model is scoped to this activity, and both observers are tied to its lifecycle, so
        // callbacks stop once it is destroyed.
        CleanViewModel viewModel = ViewModelProviders.of(this).get(CleanViewModel.class);
        viewModel.appList.observe(this, new Observer<List<AppBean>>() {
            @Override
            public void onChanged(List<AppBean> appBeanList) {
                onAppsLoaded(appBeanList);
            }
        });
        viewModel.scanResult.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onAccelerateResult(integer);
            }
        });

        viewModel.startScan();

        // The cancel text shows only when NativeAdHelper allows cancelling for this source type;
        // applyStatusBar hides it again once the animation starts.
        if (!NativeAdHelper.canCancel(sourceType)) {
            mTvCancel.setVisibility(View.INVISIBLE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list contents are not used; only the arrival of a list triggers the intermediate
     * fragment.
     */
    public void onAppsLoaded(List<AppBean> beanList) {
        showAccelerateResultFragment();
    }


    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // The click is reported before finish, so the finish steps (RubbishEvent and, if a result
        // was shown, the ad screen) follow the stat.
        StatCollector.init("click_close_from_phone_speed_detail").printUploadTag();
        finish();
    }


    /**
     * For example, a resultCount of 5 is formatted into acc_result_title and parsed as HTML for
     * the title. replace drops whatever fragment is still in fl_result.
     */
    public void showResultFragment() {
        if (resultShown) return;
        resultShown = true;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, CommonCleanResultFragment
                        .newInstanceFull(Html.fromHtml(getString(R.string.acc_result_title, resultCount)),
                                getString(R.string.acc_result_subtitle), "强力加速", autoStart, accelerateType))
                .commitAllowingStateLoss();
    }

    /**
     * Called for each scan result. It hides the cancel text, removes the intermediate fragment and
     * then plays the animation, whose end listener shows the final result.
     */
    public void applyStatusBar() {
        mTvCancel.setVisibility(View.INVISIBLE);

        //移除之前的结果页
        removeAccelerateFragment();
        mLottieAccelerate.setVisibility(View.VISIBLE);
        mLottieAccelerate.addAnimatorListener((Animator.AnimatorListener) new AnimationEndListener());
        mLottieAccelerate.playAnimation();
    }

    public void onAccelerateResult(Integer integer) {
        // The timestamp and the main-entry event are recorded before the animation starts, so they
        // are saved even if the screen is left mid-animation.
        SpCacheHelper.getInstance("cleaner_cache").putLong("sp_key_acc_last_time", System.currentTimeMillis());
        org.greenrobot.eventbus.EventBus.getDefault().post(new TimedEntry("key_main_entry_speedup", 0L, true));
        // Auto-unboxing here throws NullPointerException if the LiveData delivers null.
        resultCount = integer;
        //开始播加速动画
        applyStatusBar();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started in a new task before this activity finishes, so finish still
        // runs its ad and event steps.
        if (gotoMainOnBack) {
            Intent intent = new Intent();
            intent.setClass(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            this.finish();
        } else {
            // Back is swallowed while mLottieAccelerate.isAnimating() returns true. A null view falls
            // through to the normal back behaviour.
            if (mLottieAccelerate == null || !mLottieAccelerate.isAnimating()) {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation view is torn down through cancelAnimation() only when gotoMainOnBack is set.
        if (gotoMainOnBack) {
            //销毁动画
            if (mLottieAccelerate != null) {
                mLottieAccelerate.cancelAnimation();
            }
        }
    }

    public class HeaderBackClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View view) {
            // In auto mode the header icon does nothing until the result is shown; a manual start
            // closes right away.
            if (!autoStart || resultShown) {
                finish();
            }
        }
    }

}
