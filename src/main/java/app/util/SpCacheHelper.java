/*
 * Each call wraps a freshly fetched SharedPreferences. The framework caches the preferences object
 * per name, so several helpers for one name share the same data.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.startup.AppContext;

/**
 * A named preferences file (e.g. "cleaner_cache"); of(name) and getInstance(name) are the same.
 */
public class SpCacheHelper {
    private final SharedPreferences sp;

    private SpCacheHelper(String name) {
        sp = AppContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpCacheHelper getInstance(String name) {
        return new SpCacheHelper(name);
    }

    public static SpCacheHelper of(String name) {
        return getInstance(name);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background. The new value is readable at once from memory,
        // but it may be lost if the process dies before the write.
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
