package com.box.wifihomelib.view.widget.permissionrepair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.box.wifihomelib.R;

/**
 * Translucent hint started over a settings page: tells which switch to turn on for the permission
 * type (1 background pop-up, 2 float ball, 3 usage stats, 4 notification, 5 overlay). A tap closes
 * it and leaves the settings page in front.
 */
public class MobilePermissionRepairGuideActivity extends Activity {
    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type, int flags) {
        Intent intent = new Intent(context, MobilePermissionRepairGuideActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_repair_guide);
        TextView hint = findViewById(R.id.tv_guide_hint);
        hint.setText(getString(R.string.permission_guide_hint, getString(switchName(getIntent().getIntExtra(EXTRA_TYPE, 0)))));
        findViewById(R.id.layout_guide_root).setOnClickListener(v -> finish());
    }

    private static int switchName(int type) {
        switch (type) {
            case 1:
                return R.string.permission_switch_background_popup;
            case 3:
                return R.string.permission_switch_usage_stats;
            case 4:
                return R.string.permission_switch_notification;
            default:
                return R.string.permission_switch_overlay;
        }
    }
}
