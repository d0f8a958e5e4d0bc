package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK (closed): the push channel's service, which the app subclasses and
 * declares. A message arrives as a start command carrying EXTRA_PAYLOAD (the channel itself is not
 * modelled); it opens the activity registered with PushManager, with the payload, as the SDK does
 * for a message with the "open app" action.
 */
public class PushService extends Service {
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager manager = PushManager.getInstance();
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD) && manager.pushActivity != null) {
            manager.log("message " + intent.getStringExtra(EXTRA_PAYLOAD));
            Intent open = new Intent(this, manager.pushActivity);
            open.putExtra(EXTRA_PAYLOAD, intent.getStringExtra(EXTRA_PAYLOAD));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
