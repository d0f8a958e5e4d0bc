/*
 * Five names share one click check. Keyed intervals live in a map guarded by the instance lock.
 */
package app.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards user actions against repeats: canClick() and its other names are false for a second tap
 * within 500 ms of the last accepted one (PackageUtils.isFastClick); isIntervalPassed(key, ms) is
 * true at most once per interval and key.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private final Map<String, Long> lastTimes = new HashMap<>();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean canClick() {
        return !PackageUtils.isFastClick();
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
        // elapsedRealtime is unaffected by wall-clock changes. For example, with an interval of
        // 1000, calls at 0, 600 and 1000 ms give true, false and true, because a refused call does
        // not move the stored time.
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        // A key never seen before always passes.
        if (last != null && now - last < interval) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
