/*
 * Shows nearby WiFi networks in a RecyclerView, and shows a tip panel instead when GPS or location
 * is off. GPS state and scan results come from an activity-scoped NetworkViewModel. Each update is
 * stored in gpsState or wifiList and then runs updateGpsUi, which rebuilds displayList (the
 * adapter's list) from wifiList without the currently connected SSID. A scan starts when the
 * "scan_start" config stream emits true, when the enable button is pressed, or when the parent's
 * pull-to-refresh calls startScan, and every start first asks for fine-location permission.
 * Tapping an item opens a detail page, but only for a logged-in user.
 */
package com.box.wifihomelib.view.main;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.lib.core.adapter.WifiItemAdapter;
import app.lib.core.base.BaseFragment;
import app.lib.core.base.PageManager;
import app.ui.adapter.OnItemClickListener;
import app.util.ToastUtils;
import app.util.LocationManager;
import app.util.UserManager;
import app.lib.core.util.wifi.GpsState;
import app.wifi.connect.WifiConnectorImpl;
import app.wifi.connect.WifiInfo2;
import app.wifi.connect.WifiItem;
import app.util.config.AppConfigManager;
import app.lib.core.viewmodel.NetworkViewModel;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: WiFi列表
 */
public class WifiListFragment extends BaseFragment implements OnItemClickListener<WifiInfo2> {

    @BindView(R.id.ll_disconnect)
    public ViewGroup mDisconnectLay;
    @BindView(R.id.tv_tip_title)
    public TextView mTvTipTitle;
    @BindView(R.id.tv_tip_sub_title)
    public TextView mTvTipSubTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The "scan_start" config stream, kept so that onDestroy can unregister it from
     * AppConfigManager.
     */
    public Observable<Object> scanSubscription;
    private LocationListener locationListener;

    public boolean paused; // if onPause() called
    public NetworkViewModel viewModel;
    public WifiItemAdapter adapter;
    /**
     * Latest list from wifiListLive. It stays null until the first emission, and updateGpsUi
     * treats null as nothing to show.
     */
    public List<WifiInfo2> wifiList;
    /**
     * The same instance is handed to the adapter and is only cleared and refilled in place, never
     * replaced, so each change must be followed by notifyDataSetChanged.
     */
    public List<WifiInfo2> displayList = new ArrayList<>();
    /**
     * Last state from gpsStateLive. It is null before the first emission, and in that case
     * updateGpsUi changes nothing.
     */
    public GpsState gpsState;
    /**
     * Written only by the provider callbacks below and starts false, so onClick takes its settings
     * branch until a provider-enabled event arrives.
     */
    public boolean locationEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter is built before any observer is registered, because the observers call
        // notifyDataSetChanged on it.
        adapter = new WifiItemAdapter(getContext(), R.layout.item_wifi, displayList);
        adapter.setOnItemClickListener(this);
        // Keyed on the activity, so this fragment and WifiMainFragment get the same
        // NetworkViewModel and the same LiveData.
        viewModel = new ViewModelProvider(getActivity()).get(NetworkViewModel.class);
        viewModel.gpsStateLive.observe(this, gpsState -> {
            JkLogUtils.e("ABC","onChanged "+gpsState);
            this.gpsState = gpsState;
            // On DISABLED the list is emptied and the tips switch to the WiFi-disabled texts.
            // updateGpsUi then clears the already empty list again without any effect.
            if (gpsState == GpsState.DISABLED) {
                displayList.clear();
                adapter.notifyDataSetChanged();
                mTvTipTitle.setText(requireContext().getResources().getString(R.string.wifi_disable));
                mTvTipSubTitle.setText(requireContext().getResources().getString(R.string.wifi_disable_tips));
                if (mDisconnectLay != null) {
                    mDisconnectLay.setVisibility(View.VISIBLE);
                }
            } else if (gpsState == GpsState.ENABLED) {
                if (mDisconnectLay != null) {
                    mDisconnectLay.setVisibility(View.GONE);
                }
            }
            // Runs for every emitted state. States other than ENABLED and DISABLED fall through
            // updateGpsUi unchanged.
            updateGpsUi();
        });
        observeViewModel();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        registerLocationListener();
        // Emissions are cast to boolean below, and null values are skipped.
        scanSubscription = AppConfigManager.getInstance().observe("scan_start");
        scanSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boileanObj -> {
                    if (boileanObj != null) {
                        boolean hasPermission = (boolean) boileanObj;
                        JkLogUtils.e("ABC","boileanObj:"+hasPermission);
                        // True triggers a permission-gated scan. False only re-renders the panel
                        // from the current state.
                        if (hasPermission) {
                            startScan();
                        } else {
                            //引导用户打开GPS
                            updateGpsUi();
                        }
                    }
                });
    }

    private void observeViewModel() {
        // Each emission replaces wifiList wholesale and re-renders. onResume runs this again after
        // a pause.
        viewModel.wifiListLive.observe(this, wifiInfo2s -> {
            wifiList = wifiInfo2s;
            updateGpsUi();
        });
    }

    /**
     * Public so that WifiMainFragment's pull-to-refresh can call it. The view model scans only
     * after ACCESS_FINE_LOCATION is granted; if it is refused, a toast asks for the permission.
     */
    public void startScan() {
        JkLogUtils.e("ABC", "scanStart");
        requestLocationPermission(new Runnable() {
            @Override
            public void run() {
                // viewModel is assigned in initView, so a call that arrives earlier only passes
                // through the permission request.
                if (viewModel != null) {
                    viewModel.startScan();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("App需要授予定位权限扫描附近WiFi!");
            }
        });
    }

    /**
     * Uses the same permission gate as startScan, but asks the view model for a location fix
     * instead of a scan.
     */
    private void startLocation() {
        JkLogUtils.d("ABC","locationStart");
        requestLocationPermission(new Runnable() {
            @Override
            public void run() {
                if (viewModel != null) {
                    viewModel.startLocation();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("App需要授予定位权限扫描附近WiFi!");
            }
        });
    }

    /**
     * 注册地理位置监听
     */
    private void registerLocationListener() {
        // Only provider enable/disable changes are tracked; location fixes are ignored. The
        // listener of an earlier view is dropped first.
        LocationManager.getInstance().removeListener(locationListener);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
                locationEnabled = true;
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                locationEnabled = false;
            }
        };
        LocationManager.getInstance().addListener(locationListener);
        LocationManager.getInstance().start();
    }

    /**
     * Does nothing for guests. The item is cast to WifiItem for the Serializable bundle, so every
     * adapter item must be a WifiItem or a ClassCastException is thrown.
     */
    @Override
    public void onItemClick(int pos, WifiInfo2 ItemData) {
        if (UserManager.getInstance().isLogin()){
            // The detail page replaces the whole PageManager container and goes on the back stack,
            // so Back returns here. commitAllowingStateLoss lets the commit go through even after
            // the activity has saved its state.
            FragmentActivity context = getActivity();
            Fragment newFragment = new WifiDetailFragment();
            Bundle bundle = new Bundle();
            WifiItem wifiItem = (WifiItem) ItemData;
            bundle.putSerializable("wifi", wifiItem);
            newFragment.setArguments(bundle);
            //设置WiFi详情页动画
            context.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(PageManager.CONTAINER_ID, newFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }


    /**
     * Trace: a guest gets nothing. If locationEnabled is true, only a location fix is requested.
     * Otherwise, with gpsState ENABLED and wifiList null or empty, the system location settings
     * open with request code 1000, and then both a location fix and a scan are requested. Example:
     * ENABLED, empty list, locationEnabled false gives the settings screen plus both
     * permission-gated requests.
     */
    @OnClick(R.id.btn_enable)
    public void onClick(View view) {
        if (!UserManager.getInstance().isLogin()){
            return;
        }

        if (locationEnabled) {
            startLocation();
        } else {
            if (gpsState == GpsState.ENABLED) {
                if (wifiList == null || wifiList.size() <= 0) {
                    if (!locationEnabled) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
                    }
                }
            }
            startLocation();
            startScan();
        }
    }

    /**
     * Cleanup happens in onDestroy rather than onDestroyView, so the listener and the config
     * stream live as long as the fragment instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().removeListener(locationListener);
        if (scanSubscription != null) {
            AppConfigManager.getInstance().unregister("scan_start", scanSubscription);
        }
    }

    /**
     * ENABLED with wifiList non-null and either non-empty or locationEnabled hides the panel and
     * shows the list without the connected network. Example: an empty list with locationEnabled
     * true gives a hidden panel over an empty list. Any other ENABLED case shows the GPS-disabled
     * tips. DISABLED only clears the list. The view null checks matter because unbind nulls these
     * fields while the observers stay tied to the fragment lifecycle.
     */
    private void updateGpsUi() {
        JkLogUtils.e("ABC","updateGpsUi:"+gpsState);
            if (gpsState == GpsState.ENABLED) {
                if (wifiList != null && (wifiList.size() > 0 || locationEnabled)) {
                    if (mDisconnectLay != null) {
                        mDisconnectLay.setVisibility(View.GONE);
                    }
                    if (displayList != null) {
                        displayList.clear();
                        displayList.addAll(wifiList);
                        // Runs after addAll and before the notify call, so the connected network
                        // never reaches the adapter.
                        removeConnectedWifi();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (mTvTipTitle != null) {
                        mTvTipTitle.setText(requireContext().getResources().getString(R.string.gps_disable));
                    }
                    if (mTvTipSubTitle != null) {
                        mTvTipSubTitle.setText(requireContext().getResources().getString(R.string.gps_disable_tips));
                    }
                    if (mDisconnectLay != null) {
                        mDisconnectLay.setVisibility(View.VISIBLE);
                    }
                }
            } else if (gpsState == GpsState.DISABLED) {
                if (displayList != null) {
                    displayList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The first resume after creation finds paused false, so the observer registered in
        // initView is not added again. Only resumes that follow a pause re-observe.
        if (paused) {
            observeViewModel();
            paused = false;
        }
    }

    /**
     * Returns early for an empty list or an unreadable SSID, where "<unknown ssid>" is Android's
     * placeholder when the name is withheld. Only the first entry whose name equals the SSID is
     * removed, so a second entry with the same name stays. With no match, remove(null) leaves a
     * list that holds no null entries unchanged.
     */
    private void removeConnectedWifi() {
        if (displayList == null || displayList.isEmpty()) {
            return;
        }
        String currentSsid = WifiConnectorImpl.getCurrentSsid(getActivity());
        if ("<unknown ssid>".equals(currentSsid) || TextUtils.isEmpty(currentSsid)) {
            return;
        }
        WifiInfo2 connectInfo = null;
        for (WifiInfo2 wifiInfo : displayList) {
            if (currentSsid.equals(wifiInfo.name())) {
                connectInfo = wifiInfo;
                break;
            }
        }
        displayList.remove(connectInfo);
    }

    /**
     * The subscription is handed to addDisposable. RxPermissions emits one Boolean for this single
     * permission and picks which callback runs. If setting up the request throws, the exception is
     * printed and neither callback runs.
     */
    private void requestLocationPermission(Runnable runnable,Runnable onDenied) {
        JkLogUtils.e("ABC",":disposableFilePermission");
        try {
            addDisposable(new RxPermissions(this).
                    request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                runnable.run();
                            } else {
                                onDenied.run();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
