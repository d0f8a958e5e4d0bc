/*
 * init must run first: it stores the app context and config in the static fields that PrefsStore,
 * startPluginWithMode and getAppContext read, starts the log, and then replaces the empty plugin
 * info. After that, getPlugin gives the loaded plugin, or the error reporter while the info is
 * incomplete.
 */
package com.zenreren.sdk.aip.loader;

import android.content.Context;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.SdkConfig;
import com.zenreren.sdk.api.pi.PR;

/**
 * Holds the SDK's ad plugin. init loads it through the plugin loader (it is built into the app: load
 * mode 2) and starts the SDK log; until a complete plugin is there every load is answered by
 * {@link AdErrorReporter} with an error.
 */
public class PluginHost {
    public static final String TAG = "PLGHOST";
    /** The plugin is built into the app, not loaded from a downloaded APK. */
    public static final int LOAD_MODE_BUILT_IN = 2;

    private static final PluginHost INSTANCE = new PluginHost();
    private static Context appContext;
    private static SdkConfig sdkConfig;

    private PluginInfo pluginInstance = new PluginInfo();
    private final PR errorReporter = new AdErrorReporter();

    public static void init(Context context, SdkConfig config) {
        // The application context is kept rather than an activity, so the static field never holds
        // an activity alive.
        appContext = context.getApplicationContext();
        sdkConfig = config;
        AdLog.init(appContext, config);
        INSTANCE.pluginInstance = PluginInfo.load(appContext, null, null, LOAD_MODE_BUILT_IN, AdForm.getSdkVersionCode());
    }

    /** Starts a loaded plugin with the app context and the SdkConfig; mode 0 is the normal start. */
    public static void startPluginWithMode(PluginInfo info, int mode) {
        // Before init, appContext and sdkConfig are null; mode is used for nothing beyond this log
        // line.
        if (info == null || info.isIncomplete()) {
            AdLog.logDebug(TAG, "no plugin to start, mode = %s", mode);
            return;
        }
        info.getPlugin().i(appContext, sdkConfig);
    }

    public static PluginHost getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Never null: an empty (incomplete) PluginInfo before init. */
    public PluginInfo getPluginInstance() {
        return pluginInstance;
    }

    public PR getPlugin() {
        // The field is read once, so the check and the returned plugin come from the same info
        // even if init replaces it in between.
        PluginInfo info = pluginInstance;
        return info.isIncomplete() ? errorReporter : info.getPlugin();
    }
}
