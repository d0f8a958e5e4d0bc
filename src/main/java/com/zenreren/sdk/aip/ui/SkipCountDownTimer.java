/*
 * Countdown that writes the remaining whole seconds into a view as skip text on each tick and
 * reports each tick and the end to a listener.
 */
package com.zenreren.sdk.aip.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class SkipCountDownTimer extends CountDownTimer {
    public View titleView;
    public TickListener listener;

    public SkipCountDownTimer(View view,TickListener listener,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.titleView = view;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Seconds are truncated, so 4999 ms shows 4s; views that are not TextViews are left
        // unchanged.
        if (titleView instanceof TextView) {
            String format = "跳过" + millisUntilFinished / 1000L + "s";
            ((TextView) titleView).setText(format);
        }

        if(listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    /**
     * onTick2 receives the raw milliseconds left, not seconds.
     */
    public interface TickListener {
        public void onTick2(long duration);

        public void onFinished();
    }
}
