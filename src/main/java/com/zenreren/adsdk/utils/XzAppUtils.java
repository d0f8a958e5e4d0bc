/*
 * Calls ActivityThread.currentApplication through reflection. Any failure, such as a missing class
 * or method or a failed cast, is printed and returned as null.
 */
package com.zenreren.adsdk.utils;

import android.app.Application;

/**
 * The process's Application, for when initSdk has not handed one over: asked of the framework's
 * ActivityThread. Null if that fails.
 */
public class XzAppUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
