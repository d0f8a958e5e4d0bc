/*
 * Keeps a red-dot state under one cached key as the string "date,flag", and handles taps on the
 * ongoing notification. getStoredFlag reads the flag, and refreshRedDotFlag moves it one step
 * along a fixed sequence while the stored date is today, or resets it to 1 otherwise.
 * isRedDotShown tells whether the stored date is today. registerSplashReceiver listens for the
 * broadcast sent by a notification tap; its receiver opens HotSplashActivity with the tapped
 * entry's type, calls trackSplashSource, then closes the notification shade by reflection.
 */
package app.notification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.box.wifihomelib.ad.out.AppOutAnimationActivity;
import com.box.wifihomelib.notification.HotSplashActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.lang.reflect.Method;

import app.util.DateFormatUtils;
import app.util.SpCacheHelper;

public class NotificationRedDotManager {
    public static void trackSplashSource(int notificationFlag) {
        openAnimationFor(notificationFlag);
    }

    // 根据通知类型选出动画类型，结果未使用
    public static void openAnimationFor(int notificationFlag) {
        AppOutAnimationActivity.OutType outType;
        // Flag 0 and flags 1 to 4 each map to a type; any other value matches no case.
        switch (notificationFlag) {
            case 0:
                outType = AppOutAnimationActivity.OutType.WIFI_CONNECTED;
                break;
            case 1:
            case 2:
            case 3:
                outType = AppOutAnimationActivity.OutType.SPEED_UP;
                break;
            case 4:
                outType = AppOutAnimationActivity.OutType.APP_INSTALL;
                break;
        }
    }

    public static int getStoredFlag() {
        // Falls back to 1 when the record is missing or its flag part is not a number.
        int returnFlag = 1;
        String history = SpCacheHelper.getInstance("cleaner_cache").getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        String[] dateAndFlag = history.split(",");
        // An empty record splits into one element, so a first run lands here and writes today's
        // date with flag 1.
        if (dateAndFlag.length < 2) {
            returnFlag = 1;
            saveRedDotFlag(returnFlag);
        } else {
            try {
                // Only the flag part is read; the date is not checked here.
                returnFlag = Integer.parseInt(dateAndFlag[1]);
            } catch (NumberFormatException ignore) {
            }
        }
        return returnFlag;
    }

    /**
     * 按 1→2→5→11→12→-1 推进红点状态，其余重置为 1
     */
    public static void refreshRedDotFlag() {

        // On an empty record, getStoredFlag has just saved today's date with 1. isRedDotShown
        // below is then true, so the flag becomes 2.
        int processMemoryFlag = getStoredFlag();
        int finalFlag = 1;

        if (processMemoryFlag == 1) {
            finalFlag = 2;
        } else if (processMemoryFlag == 2) {
            finalFlag = 5;
        } else if (processMemoryFlag == 5) {
            finalFlag = 11;
        } else {
            if (processMemoryFlag == 11) {
                finalFlag = 12;
            } else if (processMemoryFlag == 12) {
                // After 12 the flag becomes -1, and the next call finds -1 and restarts at 1. For
                // example, a stored "today,5" becomes "today,11".
                finalFlag = -1;
            } else {
                finalFlag = 1;
            }

        }

        // A record from another day resets to 1 whatever its flag was.
        if (isRedDotShown()) //红点今日已显示, 更新红点状态
            saveRedDotFlag(finalFlag);
        else
            saveRedDotFlag(1);
    }

    /**
     * 检查今日是否已经显示红点
     * @return 今日是否显示过红点
     */
    public static boolean isRedDotShown(){
        String history = SpCacheHelper.getInstance("cleaner_cache").getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        String[] dateAndFlag = history.split(",");
        // Needs both parts, with the date part an exact string match for today's formatted date.
        return dateAndFlag.length >= 2 && dateAndFlag[0].equals(DateFormatUtils.getToday());
    }

    public static void registerSplashReceiver(Application application) {
        IntentFilter mainNotificationReceiverIntentFilter = new IntentFilter();
        mainNotificationReceiverIntentFilter.addAction("WIFI_MAIN_NOTIFICATION_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver names its export state (required when targeting 34+).
            application.registerReceiver(new SplashReceiver(), mainNotificationReceiverIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new SplashReceiver(), mainNotificationReceiverIntentFilter);
        }
    }

    public static class SplashReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which openAnimationFor maps to its first case.
            int splashFrom = intent.getIntExtra("notification_flag", 0);
            JkLogUtils.e("", "splashFrom:" + splashFrom);
            //通知栏消息点击事件
            Intent splashIntent = new Intent();
            splashIntent.setClass(context, HotSplashActivity.class);
            splashIntent.putExtra("notification_flag", splashFrom);
            // A receiver's context is not an activity, so the activity must start in a new task.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splashIntent);
            NotificationRedDotManager.trackSplashSource(splashFrom);
            //收起通知
            collapseStatusBar(context);
        }
    }

    public static void saveRedDotFlag(int redDotFlag) {
        // Always stamps today's date, so any save also marks the dot as shown today.
        SpCacheHelper.getInstance("cleaner_cache").putString("SP_KEY_NOTIFICATION_RED_DOT", DateFormatUtils.getToday() + "," + redDotFlag);
    }

    public static void collapseStatusBar(Context context) {
        try{
            // Reaches the non-public status bar service by reflection; its method is collapse up
            // to API 16 and collapsePanels after.
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        }catch (Exception e){
            // Any failure, including a missing method, is only printed; the activity has already
            // been started by then.
            e.printStackTrace();
        }
    }
}
