/*
 * Shows three extra-function tiles, for deep clean, acceleration animation and cooling, in a grid.
 * Each tile's type code (1 to 3) goes to onFunctionClick, which acts only for a logged-in user.
 * Static helpers open the same screens from any FragmentActivity; handleNotificationFlag maps
 * notification flags to screens with auto-close on. Deep clean first requests write storage
 * permission through RxPermissions, and StoragePermissionConsumer either starts it or shows a
 * toast.
 */
package com.box.wifihomelib.view.main;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.entity.DeepFuncBean;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.DeepCleanActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.clean.detail.ExtraFuncAdapter;
import app.lib.core.base.BaseFragment;
import app.ui.adapter.CommonAdapter;
import app.ui.adapter.OnItemClickListener;
import app.notification.NotificationDescHelper;
import app.util.ToastUtils;
import app.wifi.connect.WifiConnectorImpl;
import app.util.UserManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WifiExtraFunctionsFragment extends BaseFragment {

    /**
     * 10 × 60 × 1000 = 600000 ms, ten minutes; this class never reads it.
     */
    public static final long CACHE_INTERVAL_MS = 10 * 60 * 1000L;//10分钟

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_extra_functions_new;
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        RecyclerView frag2_recycler_view = view.findViewById(R.id.recycler_extra);
        CommonAdapter<DeepFuncBean> adapter = new ExtraFuncAdapter(getContext(), buildDeepFuncList());
        // Three columns, so the three tiles fill a single row.
        frag2_recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        frag2_recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener<DeepFuncBean>() {
            @Override
            public void onItemClick(int position, DeepFuncBean data) {
                // Only the tile's type code is passed on; the position is not used.
                onFunctionClick(data.type);
            }
        });
    }

    private List<DeepFuncBean> buildDeepFuncList() {
        List<DeepFuncBean> list = new ArrayList<>();
        // The last argument is the type code handleFunction switches on: 1 deep clean, 2
        // acceleration, 3 cooling.
        list.add(new DeepFuncBean(R.drawable.ic_home_fragment2_clean, R.string.wifi_extra_deep_clean, "", 1));
        list.add(new DeepFuncBean(R.drawable.svg_sdyh_icon, R.string.wifi_extra_acc, "", 2));
        list.add(new DeepFuncBean(R.drawable.ic_home_fragment2_cool, R.string.wifi_extra_cooling, "", 3));
        return list;
    }

    public void onFunctionClick(int type) {
        // A user who is not logged in gets no response to a click.
        if (UserManager.getInstance().isLogin()) {
            handleFunction(type);

        }
    }

    private void handleFunction(int type) {
        // Codes 2 and 3 open their screens with autoClose false; any other code does nothing.
        if (type == 1) {
            requestStoragePermission(getActivity());

        } else if (type == 2) {
            openAnimation(getActivity(), false);

        } else if (type == 3) {
            openCooling(getActivity(), false);
        }
    }


    /**
     * autoClose is passed straight through; clicks on the grid pass false and notification flags
     * pass true.
     */
    public static void openCooling(FragmentActivity activity, boolean autoClose) {
        CoolingActivity.start(activity, autoClose);
    }

    public static void openAnimation(FragmentActivity activity, boolean autoClose) {
        AnimationActivity.start(activity, autoClose);
    }


    /**
     * 申请存储卡
     */
    public static void requestStoragePermission(FragmentActivity activity) {
        // The permission result reaches StoragePermissionConsumer; the Disposable is handed to the
        // activity only when it is a BaseActivity, and is otherwise not tracked.
        Disposable disposable = new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionConsumer(activity));
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addListener(disposable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class StoragePermissionConsumer implements Consumer<Boolean> {

        public final FragmentActivity activity;

        public StoragePermissionConsumer(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Boolean granted) throws Exception {
            // Denial only shows a toast saying storage permission is needed for deep clean.
            if (granted)
                DeepCleanActivity.startDeepClean(activity);
            else {
                ToastUtils.show("App需要授予存储权限深度清理!");
            }
        }
    }

    /**
     * 处理推送栏
     */
    public static void handleNotificationFlag(FragmentActivity activity, int flag) {
        // Logs the flag and shows the notification helper before dispatching, so this also happens
        // for flags that match no branch.
        JkLogUtils.e("DEV", "notification_flag:" + flag);
        NotificationDescHelper.showNotification(activity);
        // Flag codes differ from the tile codes: 1 animation, 2 cooling, 3 speed test, 4
        // anti-rub-net (started from the base context), 10 Wi-Fi optimize.
        if (flag == 1) {
            openAnimation(activity, true);
        } else if (flag == 10) {
            openWifiOptimize(activity);
        } else if(flag == 4){
            WifiAntiRubNetActivity.startFromContext(activity.getBaseContext(),true);
        } else if(flag == 2){
            openCooling(activity, true);
        } else if(flag == 3){
            WifiSpeedTestActivity.startFromActivityAuto(activity, true);
        }
    }

    /**
     * wifi优化
     */
    public static void openWifiOptimize(FragmentActivity activity) {
        // The current SSID is read here and passed, with true, to the optimize screen.
        String wifiName = WifiConnectorImpl.getCurrentSsid(activity);
        WifiOptimizeActivity.start(activity,
                wifiName,
                true);
    }
}
