package app.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards user actions against repeats: canClick() and its other names are false for a second tap
 * within {@link #CLICK_INTERVAL} ms of the last accepted one; isIntervalPassed(key, ms) is true at
 * most once per interval and key.
 */
public class UserManager {
    public static final long CLICK_INTERVAL = 500L;

    private static final UserManager INSTANCE = new UserManager();

    private long lastClick;
    private final Map<String, Long> lastTimes = new HashMap<>();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public boolean isAllowed() {
        return canClick();
    }

    public boolean canOperate() {
        return canClick();
    }

    public boolean isAvailable() {
        return canClick();
    }

    public boolean isLogin() {
        return canClick();
    }

    public synchronized boolean isIntervalPassed(String key, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last < interval) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
