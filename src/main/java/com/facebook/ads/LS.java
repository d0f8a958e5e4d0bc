package com.facebook.ads;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the own lock screen (LsBaseActivity, BaseLockActivity): puts the window over the keyguard
 * and takes it off again when the lock screen is dismissed.
 */
public class LS extends AppCompatActivity {

    /** Shows the window over the keyguard and turns the screen on. */
    public void setLockerWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /** Swipe close: the window no longer shows over the keyguard, and the lock screen closes. */
    public void resetLockActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        finish();
    }
}
