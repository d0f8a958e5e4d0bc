/*
 * Wraps one private SharedPreferences file behind a lazy singleton built from the host's app
 * context; only the debug switch is written here, and the version keys are only read.
 */
package com.zenreren.sdk.aip.adimpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.sdk.aip.loader.PluginHost;

import java.util.Collections;
import java.util.Set;

/**
 * The SDK's stored settings: the debug switch and the plugin versions the loader recorded.
 */
public class PrefsStore {
    private static final String FILE = "zenreren_sdk";
    private static final String KEY_DEBUG = "debug_mode";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_VERSIONS = "versions";
    private static PrefsStore instance;

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Needs PluginHost.init first: before it the app context is null, getSharedPreferences on it
     * throws and instance stays null, so the next call tries again.
     */
    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore(PluginHost.getAppContext());
        }
        return instance;
    }

    public boolean isDebugMode() {
        return prefs.getBoolean(KEY_DEBUG, false);
    }

    public void setDebugMode(boolean debug) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after already sees the new value.
        prefs.edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public int getVersionCode() {
        return prefs.getInt(KEY_VERSION_CODE, 0);
    }

    public String getFileName() {
        return prefs.getString(KEY_FILE_NAME, "");
    }

    public Set<String> getVersions() {
        // The returned set belongs to SharedPreferences; copy it before changing it.
        return prefs.getStringSet(KEY_VERSIONS, Collections.<String>emptySet());
    }
}
