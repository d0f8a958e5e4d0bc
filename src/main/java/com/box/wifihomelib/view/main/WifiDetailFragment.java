/*
 * Shows the details of one Wi-Fi network, read from the fragment arguments under "wifi", and lets
 * the user connect to it or forget it. onViewCreated fills the detail list, registers on the event
 * bus and observes the activity-scoped NetworkViewModel for network state and the current network.
 * The operate button either forgets the network, opens a password dialog or connects directly. A
 * connection attempt, started directly or by a CacheRecord bus event, disables the button and
 * schedules a 15-second timeout. NetworkStateObserver then ends the attempt on failure or on
 * success, and cancels the timeout; dismiss closes the page through the activity's back handling.
 */
package com.box.wifihomelib.view.main;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.WifiConnectDialog;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.ads.AdManager;
import app.ad.callback.AdLoadStateListener;
import app.clean.detail.ArgsAdapter;
import app.lib.core.base.BaseFragment;
import app.model.CacheRecord;
import app.util.BusRegistry;
import app.util.StatusBarHelper;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.wifi.connect.WifiInfo2;
import app.wifi.connect.WifiItem;
import app.lib.core.viewmodel.NetworkViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AdLoadStateListener only so it can be passed to the feed ad loader; the three
 * callbacks at the end do nothing.
 */
public class WifiDetailFragment extends BaseFragment implements AdLoadStateListener {

    public final static String TAG = "WifiDetailFragment";


    @BindView(R.id.btn_operate)
    public TextView mBtnOperate;

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.layout_ad)
    public FrameLayout layoutAd;
    /**
     * The network shown on this page, set from the arguments; left null when no arguments were
     * given, and every handler below dereferences it.
     */
    public WifiInfo2 wifi;

    public NetworkViewModel viewModel;
    /**
     * True from onConnectWifiEvent until the attempt succeeds, fails or times out;
     * NetworkStateObserver ignores every state while it is false.
     */
    public boolean connecting;
    /**
     * Kept as one instance so that removeCallbacks can cancel exactly the runnable that
     * postDelayed scheduled.
     */
    public Runnable connectTimeoutTask = new ConnectTimeoutTask();
    /**
     * Set only after an in-progress state is seen, so a DISCONNECTED reported before the attempt
     * visibly starts is not treated as a failure.
     */
    public boolean pendingConnect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        if (getArguments() != null) {
            wifi = (WifiInfo2) getArguments().getSerializable("wifi");
        }
        StatusBarHelper.setHeaderPadding(getContext(), mHeaderView);
        StatusBarHelper.setLightStatusBar(getActivity());
        // Registration is needed for onConnectWifiEvent to receive bus events; onDestroy
        // unregisters.
        BusRegistry.register(this);
        // Scoped to the activity, so this fragment shares the same NetworkViewModel instance with
        // other fragments of that activity.
        this.viewModel = new ViewModelProvider(getActivity()).get(NetworkViewModel.class);
        viewModel.networkStateLiveData.observe(this, new NetworkStateObserver());
        viewModel.wifiLiveData.observe(this, new WifiChangeObserver());
        mHeaderView.setOnIconClickListener(new HeaderClickListener());
        // The label is chosen once from the network's state at creation; it is only reset later,
        // to the connect label, after a failed attempt.
        mBtnOperate.setText(wifi.isConnected() ? R.string.wifi_cancel_save_now : R.string.wifi_connect_now);
        ArgsAdapter adapter = new ArgsAdapter(getActivity(), R.layout.item_wifi_detail, wifi.createArgsList(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);


        showFeedAd();
    }

    private void showFeedAd() {
        // The feed ad loads into layoutAd only when the control manager allows the
        // "network_details_feed_draw" slot.
        if (ControlManager.getInstance().canShow("network_details_feed_draw") == false) {
            return;
        }
        AdManager.getInstance().loadFeedExpressAd2((Activity) getContext(), "network_details_feed_draw", layoutAd, this);
    }

    @OnClick(R.id.btn_operate)
    public void onClick() {
        if (wifi.isConnected()) {
            showForgetDialog();
        } else if (wifi.isEncrypt()) {
            showPasswordDialog();
        } else {
            connectWifi();
        }
    }

    private void showPasswordDialog() {
        // The dialog does not enter the connecting state here; that happens only when
        // onConnectWifiEvent runs.
        WifiConnectDialog.show(getParentFragmentManager(), (WifiItem) wifi);
    }

    private void connectWifi() {
        // On a true result, onConnectWifiEvent is called directly, so a direct connect enters the
        // same connecting state as a bus event; on false, only a retry toast is shown.
        if (viewModel.connect(wifi)) {
            onConnectWifiEvent(new CacheRecord());
        } else {
            ToastUtils.show("连接失败，请重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectWifiEvent(CacheRecord event) {
        connecting = true;
        mBtnOperate.setEnabled(false);
        mBtnOperate.setText("连接中...");
        // If neither a failure nor a matching CONNECTED removes the task within 15000 ms,
        // ConnectTimeoutTask closes the page.
        ThreadUtils.postDelayed(connectTimeoutTask, 15000L);
    }

    private void showForgetDialog() {
        // A successful forget closes the page; otherwise a dialog offers to open the system Wi-Fi
        // picker.
        if (viewModel.forget(wifi)) {
            dismiss();
        } else {
            AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
            builder.setTitle(getActivity().getString(R.string.wifi_forget_failed_title));
            builder.setTips(getActivity().getString(R.string.wifi_forget_failed_subtitle));
            builder.setNegativeText(getActivity().getString(R.string.cancel));
            builder.setPositiveText(getActivity().getString(R.string.wifi_go_now));
            AlertDialogFragment.show(getParentFragmentManager(), builder, new DialogCallback());
        }
    }

    @Override
    public void onDestroy() {
        StatusBarHelper.resetStatusBar(getActivity());
        super.onDestroy();
        BusRegistry.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a binding that unbind has already cleared.
        if (layoutAd != null) {
            layoutAd.removeAllViews();
        }
    }

    public class HeaderClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View view) {
            dismiss();
        }
    }

    /**
     * Ends an attempt that no network state resolved in time: shows a router-error toast, closes
     * the page and clears both flags.
     */
    public class ConnectTimeoutTask implements Runnable {

        @Override
        public void run() {
            // 15s连接超时
            pendingConnect = false;
            ToastUtils.show("当前路由器有误，连接失败");
            dismiss();
            connecting = false;
        }
    }

    public class WifiChangeObserver implements Observer<WifiInfo2> {

        @Override
        public void onChanged(WifiInfo2 wifiInfo) {
            // Closes the page only when the shown network was connected and the view model now
            // reports no current network.
            if (wifi.isConnected() && wifiInfo == null) {
                // 从连接变为断开，忘记网络后，关掉页面
                dismiss();
            }
        }
    }

    public class NetworkStateObserver implements Observer<NetworkInfo.DetailedState> {

        @Override
        public void onChanged(NetworkInfo.DetailedState state) {
            if (!connecting) {
                return;
            }
            // Example: SCANNING sets pendingConnect; a later DISCONNECTED cancels the timeout,
            // asks the user to check the password and re-enables the button, while CONNECTED goes
            // on to compare SSIDs.
            if (state == NetworkInfo.DetailedState.SCANNING
                    || state == NetworkInfo.DetailedState.CONNECTING
                    || state == NetworkInfo.DetailedState.AUTHENTICATING) {
                pendingConnect = true;
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                if (pendingConnect) {
                    ThreadUtils.removeCallbacks(connectTimeoutTask);
                    pendingConnect = false;
                    ToastUtils.show("连接失败，请检查密码后重试");
                    mBtnOperate.setText(R.string.wifi_connect_now);
                    mBtnOperate.setEnabled(true);
                    connecting = false;
                }
            } else if (state == NetworkInfo.DetailedState.CONNECTED) {
                WifiInfo2 connected = viewModel.getCurrentWifi();
                // A CONNECTED state for a different SSID is ignored, so the timeout keeps running.
                if (pendingConnect && wifi.SSID().equals(connected.SSID())) {
                    ThreadUtils.removeCallbacks(connectTimeoutTask);
                    pendingConnect = false;
                    ToastUtils.show("连接成功");
                    dismiss();
                    connecting = false;
                }
            }
        }
    }

    /**
     * The positive button opens the system picker and then closes this page.
     */
    public class DialogCallback extends AlertDialogFragment.AlertListener {
        @Override
        public void onPositive() {
            super.onPositive();
            openWifiPicker();
            dismiss();
        }
    }

    public void openWifiPicker() {
        Intent intent = new Intent();
        // Standard Android action that opens the system Wi-Fi network picker.
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    public void dismiss() {
        // Closing is skipped when the fragment is not attached, because there is then no activity
        // to send the back press to.
        if (getActivity() != null &&
                isAdded()) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdError(String msg) {

    }

    @Override
    public void onAdShow() {

    }
}
