package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class XzAdSdkManagerTest extends AdSdkTestBase {

    @Test
    public void startStoresTheAppAndStartsHttpAndTheNetworks() {
        assertTrue(sdk.hasInitUnionSdk());
        assertNotNull(XzHttpProcessor.get().mHttpProcessor);
        assertNotNull(KsAdSDK.getLoadManager());
        assertEquals("wifihome", app.getSharedPreferences("xz_ad_sdk_sp", Context.MODE_PRIVATE)
                .getString("sp_app_sys_name_key", null));
        assertEquals("u1", sdk.getUserId());
    }

    @Test
    public void bannerFallsThroughToBaiduAndIsReleasedWhenTheObservedScreenEnds() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getLifecycle().addObserver(sdk);
        sdk.loadBannerExpressAd(activity, setting(new XzBannerAdSettingModel(), "banner"), container,
                events.of(IXzBannerAdListener.class));
        events.await("onAdShow:baidu");
        assertTrue(events.has("onAdLoaded"));
        assertEquals(1, container.getChildCount());
        assertNotNull(XzBdAdProvider.get().mBDBannerAD);

        screen.pause().stop().destroy();
        assertNull(XzBdAdProvider.get().mBDBannerAD);
    }
}
