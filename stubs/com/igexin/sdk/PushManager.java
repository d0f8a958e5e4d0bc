package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk, closed, served by no public registry). Only what
 * the app calls: initialize starts the app's own PushService subclass declared in the manifest (as
 * the SDK does), the debug logger gets the SDK's log lines, and the activity registered through
 * registerPushActivity (looked up by reflection) is the one a pushed message opens. No network.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    Context context;
    IUserLoggerInterface logger;
    Class<?> pushActivity;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        log("initialize " + this.context.getPackageName());
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (ServiceInfo service : info.services) {
                Class<?> cls = Class.forName(service.name);
                if (PushService.class.isAssignableFrom(cls)) {
                    this.context.startService(new Intent(this.context, cls));
                    log("start " + service.name);
                }
            }
        } catch (Exception e) {
            log("initialize failed: " + e);
        }
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    void registerPushActivity(Context context, Class<?> activity) {
        pushActivity = activity;
        log("registerPushActivity " + activity.getName());
    }

    void log(String message) {
        if (logger != null) logger.log(message);
    }
}
