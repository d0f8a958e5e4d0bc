/*
 * Extends CountDownTimer to pass each tick and the finish to a CountdownListener and, when a skip
 * label is given, to write the remaining whole seconds on it. Only the constructors that take a
 * listener set one; the two-argument constructor leaves it null.
 */
package com.zenreren.sdk.aip.splash3;

import android.os.CountDownTimer;
import android.widget.TextView;

// 倒计时
public class Countdown extends CountDownTimer {
    public CountdownListener listener;
    public TextView skipText;

    public Countdown(CountdownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    public Countdown(TextView skipText, CountdownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.skipText = skipText;
        this.listener = listener;
    }

    public Countdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public interface CountdownListener {
        void onTick3(long millisUntilFinished);

        void onFinished();
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick3(millisUntilFinished);
        // Integer division truncates, so 4999 ms left shows as 4.
        if(skipText != null) skipText.setText("跳过(" + millisUntilFinished / 1000 + ")");
    }
}
