/*
 * Gives the clean screens an entry point to start. start packs the source type into the intent,
 * and the activity closes as soon as it is created.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the full-screen native ad page shown when a clean screen closes: no ad network is
 * reached from here, so it closes at once and the user lands where the clean screen would have
 * left them.
 */
public class NativeAdWithFullScreenActivity extends AppCompatActivity {

    public static void start(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, NativeAdWithFullScreenActivity.class);
        intent.putExtra("native_ad_source", sourceType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set and finish() runs in onCreate, so the activity never draws and
        // the previous screen shows again.
        finish();
    }
}
