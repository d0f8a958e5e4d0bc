package com.box.wifihomelib.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The speed dial of the speed test: moves its needle through a list of speeds (bytes/s, on a log
 * scale up to 100 MB/s) and then tells the listener it finished.
 */
public class WifiSpeedLayout extends FrameLayout {
    private static final long STEP_MS = 500;
    private static final double MAX_SPEED = 100 * 1024 * 1024;

    private final CircleProgressView dial;
    private ValueAnimator animator;

    public WifiSpeedLayout(Context context) {
        this(context, null);
    }

    public WifiSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dial = new CircleProgressView(context);
        addView(dial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    static float toProgress(long speed) {
        if (speed <= 0) return 0f;
        return (float) Math.min(1.0, Math.log10(1 + speed / 1024.0) / Math.log10(1 + MAX_SPEED / 1024.0));
    }

    /** Animates the dial through the speeds in turn; calls onFinish at the end (not after reset). */
    public void showSpeeds(ArrayList<Long> speeds, final CircleProgressView.ProgressListener listener) {
        reset();
        float[] values = new float[Math.max(2, speeds.size())];
        for (int i = 0; i < speeds.size(); i++) values[i] = toProgress(speeds.get(i));
        if (speeds.size() == 1) values[1] = values[0];
        final ValueAnimator anim = ValueAnimator.ofFloat(values);
        anim.setDuration(STEP_MS * (values.length - 1));
        anim.addUpdateListener(a -> {
            float p = (float) a.getAnimatedValue();
            dial.setProgress(p);
            listener.onProgress(p);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) listener.onFinish();
            }
        });
        animator = anim;
        anim.start();
    }

    /** Stops the dial at zero. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dial.setProgress(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }
}
