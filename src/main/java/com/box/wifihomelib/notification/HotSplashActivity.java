/*
 * Relays a notification tap into MainActivity, carrying over which screen to show, and then closes
 * itself.
 */
package com.box.wifihomelib.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.box.wifihomelib.MainActivity;

/**
 * Opened by a tap on the ongoing notification (through SplashReceiver) while the app may still be
 * running: passes notification_flag on to MainActivity, which opens the matching screen, and closes.
 */
public class HotSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(this, MainActivity.class);
        // A missing extra is passed on as 0, so MainActivity always receives the key.
        main.putExtra(MainActivity.NOTIFICATION_FLAG, getIntent().getIntExtra(MainActivity.NOTIFICATION_FLAG, 0));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
        // Finishing right after the start keeps this activity out of the back stack.
        finish();
    }
}
