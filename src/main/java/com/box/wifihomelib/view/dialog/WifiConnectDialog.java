/*
 * Shows a centered, non-cancelable dialog that takes a password for one network and tries to
 * connect to it. show stores the network item in the arguments as a Serializable. initViews reads
 * it back as WifiInfo2, dismisses at once if it is missing, and gets the NetworkViewModel scoped
 * to the host activity. Clicks on the three bound views go through one handler, gated by
 * UserManager.canClick: cancel dismisses, confirm calls connectWifi, and the eye icon toggles
 * password visibility.
 */
package com.box.wifihomelib.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;

import app.base.common.dialog.BaseDialog;
import app.model.CacheRecord;
import app.util.ToastUtils;
import app.util.UserManager;
import app.wifi.connect.WifiInfo2;
import app.wifi.connect.WifiItem;
import app.lib.core.viewmodel.NetworkViewModel;

import org.greenrobot.eventbus.EventBus;

public class WifiConnectDialog extends BaseDialog {

    public WifiInfo2 wifiInfo;
    @BindView(R.id.et_wifi_pw)
    public EditText mEtWifiPw;
    @BindView(R.id.iv_wifi_pw_open)
    public ImageView mIvWifiPwOpen;
    @BindView(R.id.tv_wifi_name)
    public TextView mTvWifiName;
    /**
     * True means the next toggle switches the field to plain text; the value flips after every
     * toggle.
     */
    public boolean passwordVisible = true;
    public NetworkViewModel viewModel;

    public static void show(FragmentManager fragmentManager, WifiItem wifiItem) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wifi", wifiItem);
        dialog.setArguments(bundle);
        dialog.showDialog(fragmentManager);
    }

    /**
     * Trace: with the flag true, the first call shows the text, sets the eye1 icon and flips the
     * flag to false; the second call masks the text again with the eye0 icon.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            mEtWifiPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye1);
        } else {
            mEtWifiPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye0);
        }
        // Moves the cursor back to the end of the text after the transformation method changes.
        mEtWifiPw.setSelection(mEtWifiPw.getText().length());
        passwordVisible = !passwordVisible;
    }

    private void connectWifi() {
        String pw = mEtWifiPw.getText().toString();
        // An empty password shows a toast and returns, so the dialog stays open and no connection
        // is attempted.
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.show("请输入WiFi密码");
            return;
        }
        // On success, posts a CacheRecord on the default EventBus for its subscribers; on failure,
        // shows a toast. The dialog closes in both cases.
        if (viewModel.connect(wifiInfo, pw)){
            EventBus.getDefault().post(new CacheRecord());
        } else {
            ToastUtils.show("连接失败，请重试");
        }
        dismiss();
    }

    @Override
    public boolean isDialogCancelable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wifi_connect;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        if (getArguments() != null) {
            wifiInfo = (WifiInfo2) getArguments().getSerializable("wifi");
        }
        // wifiInfo stays null when there are no arguments or no stored value, and the dialog
        // closes before wifiInfo is used.
        if (wifiInfo == null) {
            dismiss();
            return;
        }
        mTvWifiName.setText(wifiInfo.name());
        // Scoping to the activity gives the same NetworkViewModel instance that the host activity
        // and its other fragments get.
        viewModel = new ViewModelProvider(getActivity()).get(NetworkViewModel.class);
    }

    @OnClick({R.id.btn_wifi_no, R.id.btn_wifi_yes, R.id.iv_wifi_pw_open})
    public void onClick(View view) {
        // Drops the click before the id check whenever UserManager refuses it, so none of the
        // three actions runs.
        if (!UserManager.getInstance().canClick()){return;}
        int id = view.getId();
        if (id == R.id.btn_wifi_no) {
            dismiss();
        } else if (id == R.id.btn_wifi_yes) {
            connectWifi();
        } else if (id == R.id.iv_wifi_pw_open) {
            togglePasswordVisibility();
        }
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

}
