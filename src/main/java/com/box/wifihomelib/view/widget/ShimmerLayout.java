/*
 * startShimmer builds one infinite alpha animator on the whole layout, going 1 to 0.7 and back
 * over 1200 ms. It ignores repeat calls while that animator exists. stopShimmer cancels it and
 * drops it, so the next start builds a fresh one.
 */
package com.box.wifihomelib.view.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout whose content pulses between startShimmer and stopShimmer (the one-key clean button).
 */
public class ShimmerLayout extends FrameLayout {
    private ObjectAnimator shimmer;

    public ShimmerLayout(Context context) {
        super(context);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmer() {
        if (shimmer == null) {
            shimmer = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.7f, 1f);
            shimmer.setDuration(1200);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
            shimmer.start();
        }
    }

    public void stopShimmer() {
        if (shimmer != null) {
            shimmer.cancel();
            shimmer = null;
            // cancel leaves alpha at the value of its last frame, for example 0.85, so full
            // opacity is set back here.
            setAlpha(1f);
        }
    }
}
