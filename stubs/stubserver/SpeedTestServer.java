package stubserver;

import java.util.Random;

/**
 * Stand-in for the speed-test server (no registry serves one). On StubHttpServer: GET
 * /speedtest/ping answers "pong"; GET /speedtest/download?bytes=N answers N random bytes. The app
 * reads the base URL from the system property wifi.speedtest.url (see SpeedTestViewModel).
 */
public class SpeedTestServer extends StubHttpServer {
    public SpeedTestServer() {
        handle("/speedtest/ping", (request, exchange) -> utf8("pong"));
        handle("/speedtest/download", (request, exchange) -> {
            int size = 0;
            String query = request.query == null ? "" : request.query;
            for (String pair : query.split("&")) {
                if (pair.startsWith("bytes=")) size = Integer.parseInt(pair.substring(6));
            }
            byte[] body = new byte[size];
            new Random().nextBytes(body);
            return body;
        });
    }

    /** The base URL to put in wifi.speedtest.url. */
    public String speedTestUrl() {
        return baseUrl() + "speedtest/";
    }
}
