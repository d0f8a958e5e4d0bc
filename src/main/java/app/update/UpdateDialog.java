/*
 * Builds and shows the version-update dialog, centered and sized to the full screen width, with
 * the caller's click listener on its upgrade button. Whether the upgrade is forced comes from the
 * app config. A forced dialog cannot be closed by back, by other keys or by a touch outside it.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.zenreren.adsdk.utils.JkLogUtils;

import device.info.PhoneUtils;

/**
 * 版本升级弹窗
 */
public class UpdateDialog {
    public static Dialog showUpdateDialog(Activity activity, String title, String desc, View.OnClickListener listener) {
        Dialog dlg = new Dialog(activity, R.style.UpdateVersionCompatDialogTheme);
        View layout = View.inflate(activity, R.layout.dialog_update_version, null);
        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // Zero decor padding lets the layout reach the screen edges at full width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = PhoneUtils.getScreenWidth();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        lp.height = height;
        window.setLayout(width, height);
        window.setAttributes(lp);

        TextView titleTv = (TextView) layout.findViewById(R.id.id_dialog_update_version_title);
        TextView descTv = (TextView) layout.findViewById(R.id.id_dialog_update_version_desc);
        View btn = layout.findViewById(R.id.id_dialog_update_version_btn);
        //注册事件监听:升级
        btn.setOnClickListener(listener);
        titleTv.setText(title);
        descTv.setText(desc);
        BaseConfigEntity.AppInfoEntity appInfo = BaseConfigManager.getInstance().getAppInfo();
        // Missing app info counts as not forced.
        final boolean forceUpgrade = appInfo != null ? appInfo.isForceUpgrade() : false;
        dlg.setOnKeyListener(new ForceUpgradeKeyListener(forceUpgrade));
        // Both cancel paths follow the same flag as the key listener.
        dlg.setCancelable(!forceUpgrade);
        dlg.setCanceledOnTouchOutside(!forceUpgrade);
        JkLogUtils.e("", "是否强制更新：" + forceUpgrade);
        // The dialog is returned even when it is not shown, so the caller can still dismiss it.
        if (activity != null && !activity.isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * Returns the flag as given; the dialog and key arguments do not change the answer.
     */
    public static boolean shouldConsumeKey(boolean isUpgrade, DialogInterface dialog, int keyCode, KeyEvent event) {
        return isUpgrade;
    }
}
