/*
 * Binds AnimationActivity's header, Lottie view and cancel text from a root view, and wires the
 * cancel text to onCancel through a debounced click listener. unbind clears those fields and the
 * listener, and it can be called only once.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import com.airbnb.lottie.LottieAnimationView;

public class AnimationActivity_ViewBinding implements Unbinder {
    public AnimationActivity target;

    public View cancelView;

    @UiThread
    public AnimationActivity_ViewBinding(AnimationActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnimationActivity_ViewBinding(final AnimationActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mLottieAccelerate = Utils.findRequiredViewAsType(source, R.id.lottie_acc, "field 'mLottieAccelerate'", LottieAnimationView.class);
        // The cancel view is both a field and a click target, so it is found once and then cast.
        // The description names both uses in the missing-view error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onCancel'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        // Kept only so unbind can remove the click listener.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimationActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mLottieAccelerate = null;
        target.mTvCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
