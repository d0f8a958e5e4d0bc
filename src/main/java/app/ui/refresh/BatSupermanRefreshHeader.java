/*
 * Pull-to-refresh header that inflates three images and keeps them moving with two kinds of
 * looping animation. An AnimatorSet slides the two figures sideways in opposite directions and
 * spins the logo about its vertical axis; view rotations spin the figures about their centres. The
 * set starts in the constructor, is restarted on refresh or window attach if it is not running,
 * and is cancelled on detach. During a pull, onMove turns the logo in proportion to the offset
 * relative to the pull distance recorded in onStart.
 */
package app.ui.refresh;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.box.wifihomelib.R;

import app.lib.core.ui.widget.refresh.RefreshHeader;

public class BatSupermanRefreshHeader extends FrameLayout implements RefreshHeader {

    public ImageView batManView;
    public ImageView superManView;
    public ImageView logoView;

    public AnimatorSet animatorSet;
    public int pullOffset;

    public BatSupermanRefreshHeader(Context context) {
        this(context, null);
    }

    public BatSupermanRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatSupermanRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_irecyclerview_bat_vs_supper_refresh_header_view, this);
        batManView = findViewById(R.id.ivBatMan);
        superManView = findViewById(R.id.ivSuperMan);
        logoView = findViewById(R.id.imageView);

        // Each keyframe list returns to 0, so every loop ends where it began: the figures travel
        // 100 px out and back, and the logo turns to 380 degrees and back.
        PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofFloat("translationX", 0, 100, 0);
        PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("rotationY", 0, 380, 0);
        PropertyValuesHolder valuesHolder3 = PropertyValuesHolder.ofFloat("translationX", 0, -100, 0);

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(batManView, valuesHolder1);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.INFINITE);

        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(superManView, valuesHolder3);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.INFINITE);

        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(logoView, valuesHolder2);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.INFINITE);

        // Opposite angles make the two figures spin against each other; a pivot of 0.5 relative to
        // self is each view's centre.
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotateAnimation2 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setDuration(2000);
        rotateAnimation1.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation1.setRepeatMode(ValueAnimator.INFINITE);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setDuration(2000);
        rotateAnimation2.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation2.setRepeatMode(ValueAnimator.INFINITE);

        // These are view animations, kept separate from the property AnimatorSet built below.
        batManView.setAnimation(rotateAnimation1);
        superManView.setAnimation(rotateAnimation2);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator3, animator2);
        // A single 2000 ms duration is applied to all three animators in the set, matching the
        // rotations.
        animatorSet.setDuration(2000);
        animatorSet.start();
    }


    @Override
    public void onStart(boolean isResumeAnima, int offsetHeadTop, int expectHeight) {
        // Stored as the pull distance that maps to one full logo turn in onMove.
        pullOffset = offsetHeadTop;
    }

    @Override
    public void onReset() {
        // Returns the logo to its unturned angle after a pull.
        logoView.setRotationY(0);
    }

    @Override
    public void onRefresh() {
        // isStarted stays true while the infinite set runs, so this only starts it again after
        // onDetachedFromWindow has cancelled it.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    public void onMove(boolean useOffset, boolean isComplete, int offset) {
        if (!useOffset) {
            // An offset equal to pullOffset gives one full 360-degree turn, and both branches
            // compute the same rotation. The running set also animates this rotationY. A
            // pullOffset of 0 makes the float division yield infinity or NaN.
            logoView.setRotationY((offset / (float) pullOffset) * 360);
        } else {
            logoView.setRotationY((offset / (float) pullOffset) * 360);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the infinite loop while the view is off the window;
        // onAttachedToWindow starts it again.
        animatorSet.cancel();
        super.onDetachedFromWindow();
    }

    public void setHeaderImage(String url, Drawable placeDrawable) {

    }
}
