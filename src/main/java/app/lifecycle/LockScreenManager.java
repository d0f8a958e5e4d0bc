/*
 * Singleton that, after init, registers an AppLifecycleCallbacks and reacts when the app goes to
 * the background. On background entry, unless paused or hotStartLocked is set, it posts message 0
 * to a main-looper handler; messages 0 and 1 poll DeviceBrandUtils.hasLockPassword every 500 ms
 * until it returns false, then send message 2, which only logs a hot start. lockOnHotStart sets
 * the flag that suppresses these checks, and scheduleDelayedInit clears it about 1.2 s later
 * through message 3. No check runs before init, because scheduleLockCheck returns while the
 * handler is null.
 */
package app.lifecycle;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.DeviceBrandUtils;

public class LockScreenManager {

    public LockScreenManager(Application app) {
        this.application = app;
    }

    public static LockScreenManager instance;

    // 生命周期回调
    public AppLifecycleCallbacks lifecycleCallbacks;

    // 程序入口
    public Application application;

    public Handler handler;

    public boolean paused = false;

    public boolean hotStartLocked = false;

    /**
     * Locks on the class on every call; the Application argument is used only by the call that
     * creates the instance.
     */
    public static LockScreenManager getInstance(Application application) {
        synchronized (LockScreenManager.class) {
            if (instance == null) {
                instance = new LockScreenManager(application);
            }
        }
        return instance;
    }

    public void init() {
        if (application == null) return;
        // Stops a second init from registering another lifecycle callback, which would double each
        // background event.
        if (handler != null || lifecycleCallbacks != null) return;
        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // calls init.
        handler = new Handler(application.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Cases 0 and 1 poll the same way: while a lock password exists they re-queue
                    // message 1 every 500 ms, so the loop ends only when hasLockPassword returns
                    // false.
                    case 0:
                        if (DeviceBrandUtils.hasLockPassword(application)) {
                            JkLogUtils.e("LJQ", "有锁屏密码");
                            handler.sendEmptyMessageDelayed(1, 500);
                            return;
                        }
                        JkLogUtils.e("LJQ", "无锁屏密码");
                        handler.sendEmptyMessage(2);
                        break;

                    case 1:
                        if (DeviceBrandUtils.hasLockPassword(application)) {
                            JkLogUtils.e("LJQ", "有锁屏密码");
                            handler.sendEmptyMessageDelayed(1, 500);
                            return;
                        }
                        handler.sendEmptyMessage(2);
                        break;

                    case 2:
                        JkLogUtils.e("LJQ", "这是热启动");
                        break;

                    // Clears the hot-start lock; message 3 is sent by scheduleDelayedInit.
                    case 3:
                        setHotStartLocked(LockScreenManager.this, false);
                        JkLogUtils.e("LJQ", "热启动释放锁");
                        break;
                }
            }
        };

        lifecycleCallbacks = new AppLifecycleCallbacks();
        lifecycleCallbacks.setForegroundListener(new ForegroundListener() {
            @Override
            public void onEnterForeground() {
            }

            @Override
            public void onEnterBackground() {
                checkHotStartLock(LockScreenManager.this);
            }

            @Override
            public void onHotStart() {
            }
        });
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    /**
     * The no-argument Handler uses the calling thread's Looper, so the caller needs one; after
     * 1000 ms the lock is cleared at once if init never ran, or through message 3 after another
     * 200 ms.
     */
    public void scheduleDelayedInit() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    setHotStartLocked(LockScreenManager.this, false);
                    return;
                }
                handler.sendEmptyMessageDelayed(3, 200);
            }
        }, 1000);
    }

    /**
     * Static setter that also returns the value it was given.
     */
    public static boolean setHotStartLocked(LockScreenManager merc, boolean locked) {
        merc.hotStartLocked = locked;
        return locked;
    }

    public static void checkHotStartLock(LockScreenManager merc) {
        merc.scheduleLockCheck();
    }

    // 未暂停且未加锁时，延迟检查锁屏密码
    private void scheduleLockCheck() {
        if (handler == null) return;
        Log.e("LJQ", "sLock==" + hotStartLocked);
        // No handler, paused, or an existing lock each skip the check; otherwise the first poll
        // runs after 100 ms.
        if (paused) return;
        if (hotStartLocked) return;
        handler.sendEmptyMessageDelayed(0, 100);
    }

    // 判断是否在后台
    public boolean isAppInBackground() {
        return AppLifecycleCallbacks.isInBackground();
    }

    // 锁定热启动
    public void lockOnHotStart() {
        // Stays set until message 3 or setHotStartLocked clears it; while set, background entries
        // post no lock check.
        hotStartLocked = true;
        Log.e("LJQ", hotStartLocked + "热启动加锁");
    }

    // get方法
    public static Application getApplication(LockScreenManager merc) {
        return merc.application;
    }

    public static Handler getHandler(LockScreenManager merc) {
        return merc.handler;
    }
}
