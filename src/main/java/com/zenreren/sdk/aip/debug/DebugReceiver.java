/*
 * Installs a broadcast receiver on the application context that flips both AdLog flags each time
 * its action arrives and saves the new debug flag to PrefsStore. It then writes the stored version
 * data and a request-parameter JSON to the log. The action name is kept Base64-encoded and decoded
 * once, at registration. Exceptions raised after the flag is saved are caught and logged.
 */
package com.zenreren.sdk.aip.debug;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.zenreren.sdk.aip.adimpl.AdRequester;
import com.zenreren.sdk.aip.adimpl.PrefsStore;
import com.zenreren.sdk.aip.loader.PathConfig;

import org.json.JSONObject;

import java.util.Set;

public class DebugReceiver {
    /**
     * Decoded with Base64.NO_WRAP into the one action the filter matches.
     */
    public static final String actionName = "c3R0c2RrLklOSVRfREVCVUc=";

    // Registers a receiver that toggles logging and debug mode and dumps the current state to the log.
    public static void registerDebugReceiver(Context ctx) {
        IntentFilter intentFilter = new IntentFilter();
        String action = new String(Base64.decode(actionName, Base64.NO_WRAP));
        intentFilter.addAction(action);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both flags are inverted rather than set, so each broadcast toggles them and two
                // broadcasts restore the previous state.
                AdLog.logEnabled = !AdLog.logEnabled;
                AdLog.debugMode = !AdLog.debugMode;
                Log.i(AdLog.LOG_TAG, AdLog.LGE_TAG + " p1 = " + AdLog.logEnabled + " , p2 = " + AdLog.debugMode);
                PrefsStore store = PrefsStore.getInstance();
                // Saved before the try block, so the new flag is stored even if the reporting
                // below throws.
                store.setDebugMode(AdLog.debugMode);
                try {
                    Toast.makeText(context, "---------------" + AdLog.logEnabled, Toast.LENGTH_LONG).show();
                    int ver = PathConfig.getInstance().getSdkVersionCode();
                    int ver1 = store.getVersionCode();
                    String v2n = store.getFileName();
                    Set<String> vsn = store.getVersions();
                    StringBuffer sb = new StringBuffer();
                    if (vsn != null) {
                        for (String it : vsn) {
                            sb.append(it);
                            sb.append(",");
                            // Each stored version name is paired with the directory PathConfig
                            // returns for the SDK version code and that name. This gives
                            // "name,dir," per entry, and p7 is empty when the set is null or
                            // empty.
                            sb.append(PathConfig.getInstance().getNamedDir(context, ver + "", it));
                            sb.append(",");
                        }
                    }

                    Log.i(AdLog.LOG_TAG, AdLog.LGE_TAG + " p3 = " + ver1 + " , p4 = " + v2n + " , p6 = " + ver + " , p7 = " + sb);

                    // Request parameters are built with null and -1 arguments and logged as JSON
                    // indented four spaces.
                    JSONObject jo = AdRequester.buildRequestParams(context, null, null, -1);
                    Log.i(AdLog.LOG_TAG, jo.toString(4));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(AdLog.LOG_TAG, Log.getStackTraceString(e));
                }
            }
        };
        // The receiver is registered on the application context rather than on ctx itself, so its
        // registration is tied to the application.
        Context c = ctx.getApplicationContext();
        // Only a sender holding DUMP (the shell, the system) may toggle it; other apps can't.
        c.registerReceiver(broadcastReceiver, intentFilter, Manifest.permission.DUMP, null);
    }
}
