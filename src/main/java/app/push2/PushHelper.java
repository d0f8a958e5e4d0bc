/*
 * Starts the push SDK at most once, and only after the stored isApproved preference is true.
 * initialize2 returns without effect when approval is missing or setup already ran, so it can be
 * called repeatedly and does its work on the first call after approval. It initializes
 * PushManager, registers the GetuiActivity class through reflection, and, when isDebug is true,
 * sends SDK log lines to Logcat.
 */
package app.push2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.box.wifihomelib.getui.GetuiActivity;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.SpUtils;

import java.lang.reflect.Method;

public class PushHelper {
    public static boolean initialized;

    public static void initialize2(Application app, boolean isDebug) {
        boolean isApproved = SpUtils.getBoolean("isApproved", false);
        if (!isApproved) {
            return;
        }
        if (initialized) return;
        PushManager.getInstance().initialize(app);
        registerActivity(app);

        if (isDebug) {
            PushManager.getInstance().setDebugLogger(app, new IUserLoggerInterface() {
                @Override
                public void log(String message) {
                    Log.i("PUSH_LOG", "PushManager:" + message);
                }
            });
        }
        initialized = true;
        JkLogUtils.e("LJQ", "个推初始化");
    }

    // 通过反射注册推送页面
    public static void registerActivity(Application app) {
        try {
            Class<?> clazz = PushManager.class;
            // Looks up a declared method by name taking (Context, Class); if it is absent or
            // fails, the Throwable is printed and initialization carries on.
            Method method = clazz.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), app, GetuiActivity.class);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
