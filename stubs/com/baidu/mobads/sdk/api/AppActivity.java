package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the landing-page switch the lock screen sets (no effect here).
 */
public class AppActivity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
