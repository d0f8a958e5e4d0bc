package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the landing-page switch the lock screen sets.
 */
public class AppActivity {
    private static boolean showWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }
}
