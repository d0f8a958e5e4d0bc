/*
 * Starts the application against the stub API and checks what startup stores and sends. The first
 * test runs onCreate twice. The first start registers and saves the userId; the second clears only
 * the in-memory id and must read the saved one without registering again. The second test drives
 * BaseConfigManager directly: an empty cached config keeps the splash location closed, a
 * successful fetch opens it, and a failed fetch must leave the cached JSON as it was. Both tests
 * restore the server property and the client singleton in finally blocks.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.core.XzAdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdTestSupport;
import app.network.ApiClient2;
import app.network.Constants;
import app.network.ServerConfig;
import app.util.SpUtils;
import okhttp3.OkHttpClient;
import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void firstStartRegistersAndLaterStartsUseTheStoredUserId() {
        ApiStubServer server = new ApiStubServer();
        server.start();
        System.setProperty(ServerConfig.SERVER_URL_PROPERTY, server.baseUrl());
        ApiClient2.instance = null;
        try {
            RuntimeEnvironment.getApplication().onCreate();
            // The assertions below read stored state only after the first base-info request has
            // reached the stub.
            AdTestSupport.await(() -> server.requests("/acs/app/baseInfoV1").size() == 1);
            String userId = SpUtils.getString(Constants.ParamKeys.userIdKey);
            assertTrue(userId.startsWith("u"));
            assertEquals(userId, XzAdSdkManager.get().getUserId());
            assertTrue(SpUtils.getBoolean("wifi_box_register", false));

            // Clearing the in-memory id leaves the stored one in place, so the second start must
            // take the userId from storage. A total of one register request shows it did not
            // register again.
            Constants.AppInfo.userId = "";
            RuntimeEnvironment.getApplication().onCreate();
            AdTestSupport.await(() -> server.requests("/acs/app/baseInfoV1").size() == 2);
            assertEquals(1, server.requests("/acs/app/registerV1").size());
            for (ApiStubServer.Request r : server.requests("/acs/app/baseInfoV1")) {
                assertTrue(r.body.contains("\"userId\":\"" + userId + "\""));
            }
            assertEquals(userId, XzAdSdkManager.get().getUserId());
        } finally {
            server.stop();
            System.clearProperty(ServerConfig.SERVER_URL_PROPERTY);
            ApiClient2.instance = null;
        }
    }

    @Test
    public void baseConfigFromTheServerOpensItsAdLocations() throws Exception {
        ApiStubServer server = new ApiStubServer();
        server.start();
        System.setProperty(ServerConfig.SERVER_URL_PROPERTY, server.baseUrl());
        ServerConfig.setEnvironment(ServerConfig.Environment2.PRODUCT);
        ApiClient2.instance = null;
        try {
            SpUtils.putString(BaseConfigManager.KEY_BASE_CONFIG, "");
            assertFalse(ControlManager.getInstance().canShow("splash"));
            BaseConfigManager.getInstance().requestBaseConfig();
            AdTestSupport.await(() -> BaseConfigManager.getInstance().getCacheBaseConfigEntity() != null);
            assertTrue(ControlManager.getInstance().canShow("splash"));
            assertFalse(BaseConfigManager.getInstance().getCacheBaseConfigEntity().getPlatformList().isEmpty());

            server.errorStatus = 500;
            String cached = SpUtils.getString(BaseConfigManager.KEY_BASE_CONFIG, "");
            BaseConfigManager.getInstance().requestBaseConfig();
            // The request count alone is not enough, because the call is still finishing after the
            // stub logs it. The wait also needs the OkHttp dispatcher to have no running calls
            // before the cache is compared.
            AdTestSupport.await(() -> server.requests("/acs/app/baseInfoV1").size() == 2
                    && ((OkHttpClient) ApiClient2.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
            assertEquals("a failed request keeps the cache", cached, SpUtils.getString(BaseConfigManager.KEY_BASE_CONFIG, ""));
        } finally {
            server.stop();
            System.clearProperty(ServerConfig.SERVER_URL_PROPERTY);
            ApiClient2.instance = null;
        }
    }
}
