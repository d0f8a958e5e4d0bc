/*
 * Wraps LottieAnimationView's draw in a catch-all, so any failure during a frame is logged and
 * that frame is left undrawn; the constructors pass straight through to the parent.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.zenreren.adsdk.utils.JkLogUtils;

/**
 * LottieAnimationView whose drawing cannot take the screen down: a failure while drawing a frame
 * is logged and the frame skipped.
 */
public class SafeLottieAnimationView extends LottieAnimationView {

    public SafeLottieAnimationView(Context context) {
        super(context);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Throwable t) {
            JkLogUtils.e("SafeLottieAnimationView", "draw: " + t);
        }
    }
}
