/*
 * Click listener that drops clicks arriving within one second of the last accepted click and
 * passes the rest to onThrottledClick.
 */
package app.callback;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动点击监听器
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    // 上一次点击时间
    public long lastClickTime = 0L;

    // 防抖动间隔 1000ms
    public static final int CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        long diffTime = time - lastClickTime;
        // Strictly greater, so a click exactly 1000 ms later is dropped: last accepted at 5000,
        // click at 6000 gives 1000 and is ignored; only accepted clicks move lastClickTime.
        if (diffTime > CLICK_INTERVAL) {
            lastClickTime = time;
            onThrottledClick(v);
        }
    }
    public abstract void onThrottledClick(View v);
}
