/*
 * Guide dialog that offers to start Wi-Fi optimisation. The button sets isStart, opens
 * WifiOptimizeActivity for the current SSID and dismisses. onDismiss uses isStart to tell a button
 * dismissal from any other, and only the latter writes permission_dialog true to AppConfigManager.
 */
package wifi.optimize.guide;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.base.common.dialog.BaseDialog;
import app.util.SpUtils;
import app.util.config.AppConfigManager;
import app.wifi.connect.WifiConnectorImpl;

public class WifiOptimizeGuideDialog extends BaseDialog {

    /**
     * Must be set before the dismissal, since onDismiss reads it.
     */
    public boolean isStart = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wifi_optimize_guide;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        JkLogUtils.e("AppLog", "dismiss isStart:" + isStart);
    }

    public void startOptimize() {
        // The current SSID is read at click time and passed to the optimise screen.
        String currentSsid = WifiConnectorImpl.getCurrentSsid(getContext());
        WifiOptimizeActivity.start(getActivity(), currentSsid, true, true);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        JkLogUtils.e("AppLog", "onDismiss isStart:" + isStart);
        if (!isStart) {
            AppConfigManager.getInstance().put("permission_dialog", Boolean.valueOf(true));
        }

    }

    public static void show(FragmentManager manager) {
        // Creates a new instance on each call, so isStart starts false.
        new WifiOptimizeGuideDialog().showDialog(manager);
    }


    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        TextView textView = rootView.findViewById(R.id.tv_dialog_wifi_speed);
        TextView btnView = rootView.findViewById(R.id.btn_dialog_wifi_optimize);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismissAllowingStateLoss so onDismiss skips the permission_dialog
                // write.
                isStart = true;
                startOptimize();
                dismissAllowingStateLoss();
            }
        });

        // Marks the guide as shown as soon as its views are built, whether or not the user presses
        // the button.
        SpUtils.put("wifi_optimize_guide_status", true);
    }
}
