/*
 * Forwards a push-message launch to the app's normal entry screen and closes, leaving nothing of
 * its own on screen.
 */
package com.box.wifihomelib.getui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity registered with the push SDK: a pushed message opens it, and it opens the app from its
 * launcher entry and closes.
 */
public class GetuiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing opens, but finish still runs.
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
