package com.zenreren.adsdk.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class XzAdSdkManagerTest extends AdSdkTestBase {

    @Test
    public void splashIsReleasedWhenTheObservedScreenEnds() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getLifecycle().addObserver(sdk);
        sdk.loadSplashAd(activity, setting(new XzSplashAdSettingModel(), "splash"), container,
                events.of(IXzSplashAdListener.class));
        events.await("onAdShow:kuaishou");
        assertNotNull(XzBdAdProvider.get().mBDSplashAD);

        screen.pause().stop().destroy();
        assertNull(XzBdAdProvider.get().mBDSplashAD);
    }
}
