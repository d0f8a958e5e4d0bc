/*
 * Runs the Retrofit API against a local stub server. It checks that each call decodes to its typed
 * reply, and that an HTTP error reaches callers of both the Rx style and the plain Call style.
 * setUp points the server URL property at the stub, drops the client singleton and builds the API
 * from ServerConfig.baseUrl. tearDown stops the server and undoes both, so no test inherits
 * another test's client or address.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.box.wifihomelib.base.Response;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.box.wifihomelib.entity.RegisterEntity;
import com.box.wifihomelib.entity.VersionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private ApiStubServer server;
    private ApiService api;

    @Before
    public void setUp() {
        server = new ApiStubServer();
        server.start();
        System.setProperty(ServerConfig.SERVER_URL_PROPERTY, server.baseUrl());
        ServerConfig.setEnvironment(ServerConfig.Environment2.PRODUCT);
        ApiClient2.instance = null;
        api = ApiClient2.getInstance(ServerConfig.baseUrl).getApi();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerConfig.SERVER_URL_PROPERTY);
        ApiClient2.instance = null;
    }

    /**
     * Wraps a JSON string as a request body for the API methods that take one.
     */
    private static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    @Test
    public void typedRepliesOfRegisterBaseInfoReportAndVersion() throws Exception {
        server.publish(7, "1.7", "fixes", true);
        Response<RegisterEntity> reg = api.register(json("{\"deviceId\":\"d1\",\"pkg\":\"com.box.wifihomelib\"}")).blockingFirst();
        assertEquals(0, reg.resCode);
        assertTrue(reg.data.userId.startsWith("u"));
        // A second register with the same deviceId must return the same userId, not a new one.
        assertEquals(reg.data.userId, api.register(json("{\"deviceId\":\"d1\"}")).blockingFirst().data.userId);

        Response<BaseConfigEntity> base = api.getBaseInfo(json("{\"vc\":\"3\"}")).blockingFirst();
        assertTrue(base.data.appInfo.isForceUpgrade());
        assertEquals(0, api.reportLog(json("{\"event\":\"active\"}")).blockingFirst().resCode);

        VersionEntity version = api.getVersion().execute().body();
        assertEquals(7, version.versionCode);
        assertEquals("1.7", version.versionName);
        // The stub records each request under its path, so the log body can be compared exactly as
        // it was sent.
        assertEquals("{\"event\":\"active\"}", server.requests("/acs/log/reportV1").get(0).body);
        assertEquals("application/json", server.requests("/acs/app/registerV1").get(0).headers.getFirst("Content-Type"));
    }

    @Test
    public void serverErrorReachesTheCaller() throws Exception {
        // With every reply forced to 500, the Rx call throws from blockingFirst with the status in
        // its message. execute() instead returns normally with code 500 and no decoded body, as
        // Retrofit does for non-2xx replies.
        server.errorStatus = 500;
        try {
            api.register(json("{}")).blockingFirst();
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()).contains("500"));
        }
        retrofit2.Response<VersionEntity> version = api.getVersion().execute();
        assertEquals(500, version.code());
        assertNull(version.body());
    }
}
