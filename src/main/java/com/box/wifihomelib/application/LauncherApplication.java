/*
 * Sets up each process of the app. The base-context phase installs MultiDex and runs
 * StartupHelper. onCreate then branches on the process. The main process fixes the server
 * environment, initialises AppContext, calls the reflection helper and registers for whole-app
 * lifecycle events. Other processes get their own WebView data directory instead. The lifecycle
 * callbacks keep a static foreground flag and the shared AppState.paused flag in step with the app
 * as a whole.
 */
package com.box.wifihomelib.application;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.box.klive.App;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.startup.AppContext;
import app.network.ServerConfig;
import shared.core.common.global.data.state.AppState;
import shared.core.common.utils.ProcessUtils;
import shared.core.common.utils.StartupHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LauncherApplication extends App implements LifecycleObserver {

    /**
     * Written only by the two lifecycle callbacks, so it stays false until the first ON_RESUME of
     * the main process.
     */
    public static boolean isForeground;

    private void initLibraries(boolean isMain) {

        // Logs the flag passed in; onCreate passes false here.
        Log.e("LJQ", "BuildConfig.DEBUG:" + isMain);
        ServerConfig.setEnvironment(ServerConfig.Environment2.PRODUCT);

        AppContext.init(this, isMain);
        bypassHiddenApiRestriction();//绕过对非公开api的限制
        // Registered last, after AppContext is initialised. ProcessLifecycleOwner reports ON_STOP
        // only after the last activity has stopped, with a short delay.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed straight after super.attachBaseContext, before classes from
        // secondary dex files are loaded.
        MultiDex.install(this);
        if (ProcessUtils.isMainProcess(this)){
            StartupHelper.init();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ProcessUtils.isMainProcess(this)){
            initLibraries(false);
        }else {
            //解决WebView多进程问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // From Android P, processes may not share one WebView data directory, so the
                    // process name is used as a suffix. The call throws if WebView was already
                    // used in this process; that is ignored.
                    WebView.setDataDirectorySuffix(ProcessUtils.processName);
                } catch (Exception e) {
                }
            }
        }
        Log.e("LJQ", "onCreate() processName:" + ProcessUtils.processName);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onForeground() {
        isForeground = true;
        JkLogUtils.i("LJQ", "OnLifecycleEvent 应用回到前台");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onBackground() {
        isForeground = false;
        AppState.paused = true;
        JkLogUtils.i("LJQ", "OnLifecycleEvent 应用退到后台");
    }

    /**
     * 绕过对非公开api的限制
     */
    public static void bypassHiddenApiRestriction() {
        // Two independent reflective steps, each catching its own exception so a failure in the
        // first doesn't skip the second. The second gets the current ActivityThread object and
        // sets its mHiddenApiWarningShown field to true.
        try {
            Class<?> pkgParserClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = pkgParserClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> runtimeClass = Class.forName("android.app.ActivityThread");
            Method method = runtimeClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object object = method.invoke(null);
            Field hiddenApiWarnShowField = runtimeClass.getDeclaredField("mHiddenApiWarningShown");
            hiddenApiWarnShowField.setAccessible(true);
            hiddenApiWarnShowField.setBoolean(object, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
