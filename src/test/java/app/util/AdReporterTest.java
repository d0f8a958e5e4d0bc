package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.network.ApiClient2;
import app.network.ServerConfig;
import stubserver.ApiStubServer;
import stubserver.StubHttpServer;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {
    private final ApiStubServer server = new ApiStubServer();

    @After
    public void tearDown() {
        server.stop();
        ApiClient2.instance = null;
    }

    private List<StubHttpServer.Request> awaitReports(int n) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests("/acs/log/reportV1").size() < n; i++) Thread.sleep(50);
        return server.requests("/acs/log/reportV1");
    }

    @Test
    public void adShowAndClickGoToTheServerWithTheDeviceParameters() throws Exception {
        server.start();
        ServerConfig.baseUrl = server.baseUrl();
        ApiClient2.instance = null;
        AdReporter.reportAdShow("gdt", "p1", "1");
        awaitReports(1);
        AdReporter.reportAdClick("csj", "p2");
        List<StubHttpServer.Request> reports = awaitReports(2);
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).body.contains("\"event\":\"ad_show\""));
        assertTrue(reports.get(0).body.contains("\"adPosId\":\"p1\""));
        assertTrue(reports.get(1).body.contains("\"adType\":\"csj\""));
        assertTrue(reports.get(1).body.contains("\"pkg\""));
    }
}
