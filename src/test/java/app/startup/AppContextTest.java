package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.box.wifihomelib.application.LauncherApplication;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.Constants;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void applicationStartStartsTheAdSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApplication);
        XzAdSdkManager sdk = XzAdSdkManager.get();
        assertTrue(sdk.hasInitUnionSdk());
        assertEquals(Constants.AppInfo.productKey, sdk.getAppCode());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                sdk.getReqCommonInfo().get(Constants.ParamKeys.pkgKey));
        assertNotNull("ad requests have a transport", XzHttpProcessor.get().mHttpProcessor);
    }
}
