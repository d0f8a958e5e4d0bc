package com.box.wifihomelib.ad.out;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;

import app.util.config.AppConfigManager;
import app.util.event.EventLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OutFinishActivity extends BaseActivity {

    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public ObjectAnimator alphaAnimator;
    public ImageView ivRingOuter;
    public ImageView ivSpark;
    public ImageView ivCenter;
    public ImageView ivGlowLeft;
    public ImageView ivGlowRight;
    public ImageView ivGlowBottom;
    public ImageView ivBadge;

    public Observable<Object> finishSignal;


    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_style_out;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        finishSignal = AppConfigManager.getInstance().register("OutFinishActivity");
        finishSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (!this.isFinishing()) {
                finish();
            }
        });

        ivBadge = findViewById(R.id.mi);
        ivRingOuter = findViewById(R.id.mm);
        ivSpark = findViewById(R.id.mk);
        ivCenter = findViewById(R.id.mh);
        ivGlowLeft = findViewById(R.id.mj);
        ivGlowRight = findViewById(R.id.mn);
        ivGlowBottom = findViewById(R.id.ml);

        TextView finishText = findViewById(R.id.kd);
        finishText.setText("清理成功");

        startEntranceAnimations();
        if (ivCenter != null) {
            ivCenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!OutFinishActivity.this.isFinishing()) {
                        finish();
                    }
                }
            }, 4000L);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        EventLogger.flush();

        if (finishSignal != null) {
            AppConfigManager.getInstance().unregister("OutFinishActivity", finishSignal);
        }
    }


    private void startEntranceAnimations() {
        // 中心圆圈放大动画
        scaleXAnimator = ObjectAnimator.ofFloat(ivCenter, "scaleX", 0.3f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(ivCenter, "scaleY", 0.3f, 1.0f);
        AnimatorSet circleScaleSet = new AnimatorSet();
        circleScaleSet.play(scaleXAnimator).with(scaleYAnimator);
        circleScaleSet.setDuration(1000);
        circleScaleSet.start();

        // 淡入动画
        fadeInView(ivBadge, 500);
        fadeInView(ivCenter, 500);
        fadeInView(ivRingOuter, 900);
        fadeInView(ivGlowLeft, 1000);
        fadeInView(ivSpark, 1100);
        fadeInView(ivGlowRight, 1200);
        fadeInView(ivGlowBottom, 1200);
    }

    private void fadeInView(View view, int delay) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(delay);
        alphaAnimator.start();
    }
}
