/*
 * Contract between the host activity ADPACT and a plugin screen. Every callback has a numbered
 * name, so which lifecycle step each one stands for follows only from where ADPACT calls it.
 */
package com.zenreren.sdk.api.pi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A screen of the plugin, run inside {@link ADPACT}. ADPACT calls ad0001 (attach) and then ad0002
 * (create); the other calls follow the host activity's lifecycle: ad0003 start, ad0004 resume,
 * ad0005 pause, ad0006 stop, ad0007 restart, ad0008 save state, ad0009 restore state, ad00010
 * destroy, ad00011 attached to window, ad00012 detached from window, ad00014 low memory, ad00015
 * user leaving. ad00013 (touch) and ad00016 (key) answer 4 to consume the event, 2 for the default.
 */
public interface ACTI {
    /**
     * ad0001 and then ad0002 both receive the same activity, intent and saved state, which is null
     * on a first start, from the host's onCreate.
     */
    void ad0001(Activity activity, Intent extra, Bundle savedInstance);

    void ad0002(Activity activity, Intent extra, Bundle savedInstance);

    void ad0003();

    void ad0004();

    void ad0005(Activity activity);

    void ad0006();

    void ad0007(Activity activity);

    void ad0008(Bundle outState);

    void ad0009(Bundle savedInstance);

    void ad00010(Activity activity);

    void ad00011();

    void ad00012();

    /**
     * Any value other than 4 lets the host fall through to its default dispatch.
     */
    int ad00013(MotionEvent event);

    void ad00014();

    void ad00015();

    int ad00016(KeyEvent event);
}
