/*
 * Runs a plugin screen inside a real Android activity. onCreate loads the class named by the
 * intent extra through reflection and keeps the instance in acti, and every later lifecycle,
 * window, memory, key and touch callback is forwarded to it. If the class cannot be created, the
 * activity finishes at once and acti stays null, which is why every forwarding method checks for
 * null. Callbacks that begin a phase call super before the screen; those that end one (pause,
 * stop, destroy, detach) tell the screen first, while the activity is still in the earlier state.
 */
package com.zenreren.sdk.api.pi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Host activity of the plugin's screens: it creates the {@link ACTI} named by the extra
 * "com.sdk.extra.PACTCLASSNAME" and forwards its lifecycle, key and touch events to it.
 */
public class ADPACT extends Activity {
    public static final String EXTRA_CLASS_NAME = "com.sdk.extra.PACTCLASSNAME";
    /**
     * Return code of ad00013 and ad00016 meaning the screen handled the event; any other value
     * falls through to the default handling.
     */
    private static final int CONSUME = 4;

    private ACTI acti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Several cases throw here and all are caught below: a missing extra
            // (Class.forName(null) throws a NullPointerException), an unknown class, a class that
            // is not an ACTI, or one without an accessible no-argument constructor.
            acti = (ACTI) Class.forName(getIntent().getStringExtra(EXTRA_CLASS_NAME)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The return after finish keeps ad0001 and ad0002 from being called on a null acti.
            finish();
            return;
        }
        // Attach must come before create, so the screen holds the activity before it builds
        // anything.
        acti.ad0001(this, getIntent(), savedInstanceState);
        acti.ad0002(this, getIntent(), savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (acti != null) acti.ad0003();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (acti != null) acti.ad0004();
    }

    @Override
    protected void onPause() {
        if (acti != null) acti.ad0005(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (acti != null) acti.ad0006();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (acti != null) acti.ad0007(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (acti != null) acti.ad0008(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (acti != null) acti.ad0009(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (acti != null) acti.ad00010(this);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (acti != null) acti.ad00011();
    }

    @Override
    public void onDetachedFromWindow() {
        if (acti != null) acti.ad00012();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (acti != null) acti.ad00014();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (acti != null) acti.ad00015();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the touch as consumed, so neither the window's views nor the
        // activity's onTouchEvent see it.
        if (acti != null && acti.ad00013(ev) == CONSUME) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events reach the screen; key-up and the other key callbacks keep the
        // default handling.
        if (acti != null && acti.ad00016(event) == CONSUME) return true;
        return super.onKeyDown(keyCode, event);
    }
}
