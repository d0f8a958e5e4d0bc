/*
 * Shows a loading header that displays either three pulsing dots or one line of tip text, never
 * both at once. The three-argument constructor copies styled attribute values over the field
 * defaults and then inflates its layout into itself. Every other method depends on the dot,
 * container and text views found there. onRefresh shows the dots and schedules their animations,
 * onStart shows them without motion, and showTips swaps them for text. Dots start in a staggered
 * order: each delayed runnable sends a numbered message, and animHandler builds the pulse for the
 * dot that number selects.
 */
package com.box.wifihomelib.view.widget.irecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;

import app.util.ScreenSizeUtils;
import app.lib.core.ui.widget.refresh.RefreshHeader;

public class LockLoadingView  extends RelativeLayout implements RefreshHeader {

    public View secondDot;
    public View firstDot;
    public View thirdDot;
    public LinearLayout dotsContainer;
    public TextView tipsText;

    /**
     * Color, radius and alpha start from these defaults; readAttributes replaces each one only
     * when the XML supplies the matching attribute.
     */
    public int dotColor = Color.parseColor("#CC0000");
    public float dotRadius = ScreenSizeUtils.dpToPx(3.0F);
    public int flareAlpha = 255;
    public Context context;
    /**
     * Delay step in milliseconds between dot starts: the first dot starts after 0 ms, the second
     * after 200 ms and the third after 400 ms.
     */
    public final int dotInterval = 200;

    public LockLoadingView(Context context) {
        this(context, null);
    }

    public LockLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stored before readAttributes and initViews, because both of them read this field rather
        // than the constructor parameter.
        this.context = context;

        readAttributes(attrs);

        // Inflation runs last. Until it finishes, the dot, container and text fields are null, and
        // any show or animation method would fail on them.
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        // An attribute that has no value leaves the field unchanged, because each getter receives
        // the current value as its fallback. recycle releases the TypedArray after all three
        // reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockLoadingView);
        dotColor = a.getColor(R.styleable.LockLoadingView_lock_dot_color, dotColor);
        dotRadius = a.getDimension(R.styleable.LockLoadingView_lock_dot_radius, dotRadius);
        flareAlpha = a.getInteger(R.styleable.LockLoadingView_lock_flare_alpha, flareAlpha);
        a.recycle();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.lock_loading_view, this);
        dotsContainer = findViewById(R.id.ll_dots_container);
        firstDot = findViewById(R.id.first_dot);
        secondDot = findViewById(R.id.second_dot);
        thirdDot = findViewById(R.id.third_dot);
        tipsText = (TextView) findViewById(R.id.tips_tv_recycler);


    }

    /**
     * The drag, release, reset and completion callbacks leave the view unchanged; only onStart,
     * onRefresh and showTips alter it.
     */
    @Override
    public void onMove(boolean finished, boolean automatic, int moved) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart(boolean complete, int paddingDist, int loadingViewHeight) {
        // The dots become visible, but any pulse left from an earlier refresh is stopped, so they
        // stay still until onRefresh.
        showDots(true);
        clearDotAnimations();
    }

    @Override
    public void onComplete() {

    }

    public void showTips(String tips, Drawable drawable) {
        // Animations are removed before the dots are hidden. setCompoundDrawables draws the
        // drawable only within bounds already set on it, and a null drawable leaves no left icon.
        clearDotAnimations();
        showDots(false);
        tipsText.setText(tips);
        tipsText.setCompoundDrawables(drawable, null, null, null);
    }

    public void showDots(boolean isShow) {
        // Keeps the dot row and the tip text mutually exclusive: one is VISIBLE and the other
        // GONE, so the hidden one takes no layout space.
        if (isShow) {
            dotsContainer.setVisibility(VISIBLE);
            tipsText.setVisibility(GONE);
        } else {
            dotsContainer.setVisibility(GONE);
            tipsText.setVisibility(VISIBLE);
        }
    }

    // Starts a pulsing fade-and-grow animation on the dot given by msg.what (1..3)
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new set is built for every message, so each dot gets its own animation instance.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(600);
            animationSet.setRepeatCount(Animation.INFINITE);
            animationSet.setRepeatMode(Animation.REVERSE);

            // Each child runs 600 ms one way and then reverses without end. Opacity goes from 1 to
            // 0 while size grows from 1 to 1.6 times, then both return, a full cycle of 1200 ms.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(600);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setFillAfter(true);

            // The pivot sits at 60 percent of the dot's own width and height. For a 6 px dot that
            // is 3.6 px from its left and top, so growth centers slightly right of and below the
            // middle.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF , 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
            scaleAnimation.setDuration(600);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setFillAfter(true);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            // A message number other than 1, 2 or 3 matches no case, and the built set is
            // discarded.
            switch (msg.what) {
                case 1:
                    firstDot.startAnimation(animationSet);
                    break;
                case 2:
                    secondDot.startAnimation(animationSet);
                    break;
                case 3:
                    thirdDot.startAnimation(animationSet);
                    break;
            }
        }
    };

    /**
     * Each runnable is posted on its own dot's queue with a delay of 0, dotInterval or twice
     * dotInterval, and it only forwards a numbered message to animHandler. A second call restarts
     * the pulses, since startAnimation replaces a view's current animation.
     */
    public void startDotAnimations() {
        firstDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                animHandler.sendMessage(msg);
            }
        }, 0);
        secondDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 2;
                animHandler.sendMessage(msg);
            }
        }, dotInterval);
        thirdDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 3;
                animHandler.sendMessage(msg);
            }
        }, dotInterval * 2);
    }

    /**
     * clearAnimation takes the current animation off each dot, returning all three to their
     * unanimated look.
     */
    private void clearDotAnimations() {
        firstDot.clearAnimation();
        secondDot.clearAnimation();
        thirdDot.clearAnimation();
    }

    private void onStateChange(int state) {

    }

    @Override
    public void onRefresh() {
        // The dots are made visible before the staggered start, so the pulses run on views that
        // are shown.
        showDots(true);
        startDotAnimations();
    }
}
