/*
 * Shows a full-width, centered permission prompt, logs that it was shown, and offers a single
 * action. The action requests the permission type chosen by PermissionChecker, opens the repair
 * guide activity and dismisses. Each dismissal records in preferences that this prompt has been
 * shown. When the action was never taken, dismissal also sets the showWidgetGuide config flag and
 * logs an abandon event.
 */
package com.box.wifihomelib.view.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.permissionrepair.view.MobilePermissionRepairGuideActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.base.common.dialog.BaseDialog;
import app.stat.StatCollector;
import app.util.SpUtils;
import app.util.config.AppConfigManager;
import app.core.main.ui.widget.permission.PermissionChecker;

public class PermissionDialog extends BaseDialog {
    /**
     * Stays false unless onActionClick runs; onDismiss uses it to tell the action apart from
     * abandonment.
     */
    public boolean permissionOpened = false;

    public static void show(FragmentManager fm) {
        PermissionDialog dialog = new PermissionDialog();
        dialog.showDialog(fm);
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Set before dismissing, so onDismiss sees true and does not count this as an abandon.
        permissionOpened = true;
        StatCollector.init("click_permission_detain_open").printUploadTag();
        int permissionType = PermissionChecker.getPermissionType();
        PermissionChecker.requestPermission(getContext(), permissionType);
        MobilePermissionRepairGuideActivity.start(getContext(), 2, 0);
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        StatCollector.init("permission_detain_show").printUploadTag();

    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        JkLogUtils.e("LJQ", "ispermisionopen:" + permissionOpened);
        // Written on every dismissal, whether or not the action was taken.
        SpUtils.putBoolean("permission_detain_show", true);
        // dismissed without opening the permission settings
        if (!permissionOpened) {
            AppConfigManager.getInstance().put("showWidgetGuide", true);
            StatCollector.init("click_permission_detain_abandon").printUploadTag();
        }
    }


}
