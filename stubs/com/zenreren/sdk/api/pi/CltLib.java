package com.zenreren.sdk.api.pi;

/**
 * Stand-in for the SDK's native plugin loader (a closed native library): instead of opening a plugin
 * APK it finds the plugin built into the app, its entry class {@value #PLUGIN_CLASS}, in the class
 * loader it is given.
 */
public class CltLib {
    public static final String PLUGIN_CLASS = "com.zenreren.sdk.aip.loader.PluginDispatcher";

    /** Returns {class loader, plugin (a PR), plugin class}, or null when the plugin is not there. */
    public static Object[] nad0002(String apkPath, String optimizedDir, String libDir, ClassLoader parent,
                                   Object arg4, Object arg5, int loadMode) {
        try {
            Class<?> clazz = Class.forName(PLUGIN_CLASS, true, parent);
            return new Object[]{parent, clazz.newInstance(), clazz};
        } catch (Exception e) {
            return null;
        }
    }

    /** The named class from the plugin's class loader, or null. */
    public static Object nad0003(Object classLoader, String className) {
        try {
            return Class.forName(className, true, (ClassLoader) classLoader);
        } catch (Exception e) {
            return null;
        }
    }
}
