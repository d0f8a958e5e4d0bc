/*
 * Every call reopens the same preferences file and writes with apply, so a write is visible at
 * once to reads in this process. The typed put and get must agree on the value's type.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.startup.AppContext;

/**
 * The app's default preferences file. put(key, value) stores by the value's type (Boolean,
 * Integer, Long, Float, anything else as its String form); get(key, default) reads with the
 * default's type.
 */
public class SpUtils {
    public static final String FILE_NAME = "app_config";

    /**
     * Fetched on every call rather than cached. The framework keeps one instance per file name, so
     * the fetch costs only a lookup.
     */
    private static SharedPreferences sp() {
        return AppContext.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * An absent key reads as the empty string instead of null.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A null value falls into the else branch and is stored as the text "null". Double and other
     * unlisted types are stored as their String form, so they must be read back with a String
     * default.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences sp = sp();
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, def == null ? null : String.valueOf(def));
        }
        // This cast is unchecked: the value has the default's type, so T must be the default's
        // boxed type.
        return (T) value;
    }
}
