/*
 * An empty static hook that keeps no state; calling it at any time, any number of times, has no
 * effect.
 */
package shared.core.common.utils;

/**
 * Early main-process start-up hook, called from LauncherApplication.attachBaseContext right after
 * MultiDex.install. Nothing in the app reads any state from it and the caller asks for no work
 * beyond the library set-up that AppContext.init does later, so it has nothing to do here.
 */
public class StartupHelper {
    public static void init() {
    }
}
