/*
 * Starts the ad SDK once per process and hands out its manager and native loaders. initSdk builds
 * a config from the given app id and name, then sets a shared flag. getVfManager throws until that
 * flag is set. createVfNative2 initializes on demand before creating a loader.
 */
package com.zenreren.sdk.aip.core.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.zenreren.sdk.aip.request.BaseRequest;

public class TtSdkManager {

    /**
     * Shared by all callers. Once it is true, later init calls do nothing, so the app id and name
     * from the first call stay in effect.
     */
    public static volatile boolean initialized = false;

    static public TTVfManager getVfManager()
    {
        if (!initialized) {
            throw new RuntimeException("tt init error!");
        }
        return TTVfSdk.getVfManager();
    }

    public static void initSdk(Context context, String ttAppId, String ttName) {
        if (!initialized) {
            TTVfSdk.init(context, buildConfig(context, ttAppId, ttName));

            initialized = true;
        }
    }

    public static TTVfConfig buildConfig(Context context, String ttAppId, String ttName) {
        return new TTVfConfig.Builder()
                .appId(ttAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(ttName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //是否打开调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合（WIFI、3G）
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    public static void init(Context context, String ttAppId, String ttName) {
        initSdk(context, ttAppId, ttName);
    }


    public static TTVfNative createVfNative2(Context context, BaseRequest request) {
        String ttAppId = request.getAppId();
        String ttSource = request.getSource();
        // An empty source falls back to the package name as the app name passed to init.
        init(context, ttAppId, TextUtils.isEmpty(ttSource) ? context.getPackageName() : ttSource);

        return TtSdkManager.getVfManager().createVfNative(context);
    }

}
