/*
 * Holds the content-union state that the news feeds share, through statics and one lazily made
 * instance. init asks AdManager for the lock-screen source and stores it in nativeCpuModel.
 * requestCpu forwards a page request to a feed's NativeCPUManager, and getFragment builds a
 * lock-screen feed page. The instance also keeps one list of loaded items that a feed can store
 * and read back.
 */
package app.ads.config;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import java.util.List;

import app.ad.callback.NativeCpuAdListener;
import app.ads.AdManager;
import ui.fragment.BaiduNewsFragment2;

/**
 * Content-union (CPU) news glue shared by the feeds: the CPU source the ad config named (the lock
 * screen stores it, the feeds take their app id from it), the app id their NativeCPUManager is
 * built with, the page requests, the first page of channel 1022 kept for one replay per process
 * (cacheUsed), and the lock screen's feed page.
 */
public class AdConfig {

    /** The content-union source last loaded for the lock screen; null until one is. */
    public static XzNativeCpuModel nativeCpuModel;
    /** App id the feeds build their NativeCPUManager with. */
    public static String bdAppId;
    /** Set once a feed has replayed the cached page; the cache is replayed only once. */
    public static boolean cacheUsed;

    /**
     * Created on the first getInstance call and kept for the life of the process; the cached list
     * lives on it.
     */
    private static AdConfig instance;
    /**
     * Null until cacheCpuData is called; the list is kept as passed, and this class makes no copy.
     */
    private List<IBasicCPUData> cachedCpuData;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public List<IBasicCPUData> getCachedCpuData() {
        return cachedCpuData;
    }

    /**
     * Replaces any earlier cached list; passing null clears it.
     */
    public void cacheCpuData(List<IBasicCPUData> data) {
        cachedCpuData = data;
    }

    /**
     * At app start (the splash): loads the content-union source of "lock_screen", the app's one CPU
     * position, so that the feeds find their app id in nativeCpuModel before the lock screen shows.
     */
    public void init(Activity activity, FrameLayout container) {
        // The listener only stores the model; on error nothing is stored, so nativeCpuModel keeps
        // its earlier value, which is null after a first failure.
        AdManager.getInstance().loadCpuAd(activity, "lock_screen", container, new NativeCpuAdListener() {
            @Override
            public void onAdError(String msg) {
            }

            @Override
            public void onNativeLoaded(XzNativeCpuModel cpuAdModel) {
                nativeCpuModel = cpuAdModel;
            }
        });
    }

    /** Asks for one page of the channel, with the content union's ads mixed in. */
    public void requestCpu(int page, int channelId, NativeCPUManager cpuManager) {
        // Each call forwards one request and this class keeps no page count, so the caller tracks
        // which page comes next.
        cpuManager.loadAd(page, channelId, true);
    }

    /**
     * The news page of the lock screen: the feed of one channel for the given entry ("out").
     * isNight is not used by the feed.
     */
    public Fragment getFragment(int channelId, String source, boolean isNight) {
        // Makes a new fragment on every call; channel and source are set before it is added to any
        // host, so the feed already has them when it first loads.
        BaiduNewsFragment2 fragment = new BaiduNewsFragment2();
        fragment.setChannelId(channelId);
        fragment.setSource(source);
        return fragment;
    }
}
