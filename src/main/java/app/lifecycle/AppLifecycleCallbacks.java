/*
 * Tracks how many activities are started to judge whether the app is in the background, and offers
 * static foreground checks. onActivityStarted raises the count and clears the static inBackground
 * flag; onActivityStopped lowers it and, once it is zero or below, sets the flag and tells the
 * ForegroundListener. The count belongs to each instance while inBackground is static, so
 * isInBackground reflects whichever instance last changed it. isAppInForeground combines a flag on
 * LauncherApplication with a stored preference, and isAppOnTop asks ActivityManager for the top
 * task's package.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.wifihomelib.application.LauncherApplication;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.startup.AppContext;
import app.util.SpUtils;

import java.util.List;

/**
 * Activity 生命周期回调监听
 */
public class AppLifecycleCallbacks implements  Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped; the background test uses <= 0, so a value below zero
     * still counts as background.
     */
    public int activityCount = 0;
    /**
     * Starts true, so isInBackground reports background until the first activity starts.
     */
    public static boolean inBackground = true;
    public static final String TAG = "ActivityLifeCycleCallback";
    public ForegroundListener foregroundListener;
    /**
     * Read once when the class loads, so AppContext must already hold the application the first
     * time this class is used.
     */
    public static final String packageName = AppContext.getApplication().getPackageName();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        JkLogUtils.e(TAG, "ClassName:" + activity.getLocalClassName());
        activityCount++;
        JkLogUtils.e(TAG, "Count:" + activityCount );
        // Any start marks the app as foreground; onEnterForeground on the listener is not called
        // here.
        inBackground = false;
        JkLogUtils.e(TAG, "onActivityStopped 应用在前台");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        JkLogUtils.e(TAG, "onActivityStopped:" + activity.getLocalClassName());
        activityCount--;
        JkLogUtils.e(TAG, "onActivityStopped mActivityCount:" + activityCount);
        // The listener fires on every stop that leaves the count at or below zero, not just on the
        // step from 1 to 0.
        if (activityCount <= 0) {
            inBackground = true;
            JkLogUtils.e(TAG, "onActivityStopped 应用在后台");
            if (foregroundListener != null) {
                foregroundListener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }


    public void setForegroundListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }

    /**
     * 返回当前程序是否在后台
     */
    public static boolean isInBackground() {
        JkLogUtils.i("LJQ", "应用是否在后台：" + inBackground);
        return inBackground;
    }

    /**
     * 返回当前程序是否在前台
     * @return boolean
     */
    public static boolean isAppInForeground() {
        JkLogUtils.i("LJQ", "应用是否在前台 -- isFrontDesk:" + LauncherApplication.isForeground);
        // From API 30 upward, a false or absent form_wall_paper_status preference makes this
        // return true whatever LauncherApplication.isForeground holds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            boolean isFirst = SpUtils.getBoolean("form_wall_paper_status", false);
            JkLogUtils.i("LJQ", "应用是否在前台 11：" + isFirst);
            if (!isFirst) {
                return true;
            }
            return LauncherApplication.isForeground;
        } else {
            return LauncherApplication.isForeground;
        }
    }

    /**
     * 判断程序是否在任务栈顶部
     * @return boolean
     */
    public static boolean isAppOnTop() {
        ActivityManager activityManager = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        boolean isOnTop = true;
        // Requests at most one task, the topmost.
        runningTaskInfos = activityManager.getRunningTasks(1);
        // No task list, an empty list, a null task or a null top activity each give false.
        if (runningTaskInfos == null || runningTaskInfos.size() == 0) {
            return false;
        }
        ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
        if (taskInfo == null) {
            return false;
        }
        ComponentName componentName = taskInfo.topActivity;
        if (componentName == null) {
            return false;
        }
        String pgName = componentName.getPackageName();
        JkLogUtils.i("LJQ", "getRunningTask pgName:" + pgName);
        // True only when the top activity's package equals this app's package; an empty package
        // name gives false.
        if (!TextUtils.isEmpty(packageName) && packageName.equals(pgName)) {
            isOnTop = true;
        } else {
            isOnTop = false;
        }


        return isOnTop;
    }
}
