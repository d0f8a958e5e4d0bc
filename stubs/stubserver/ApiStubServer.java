package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's own API server (app.network.ServerConfig / ApiService), on StubHttpServer.
 * Answers from the request: register gives the device a user id made from the ids it sent; base info
 * and version tell the published version against the "vc" the app sent, and base info lists as ad locations
 * and platforms those of the ad server's data file (XzAdServer.DEFAULT_DATA); report keeps the log line
 * (read it back with requests()). The published version is the server's state, set with publish().
 * errorStatus > 0 makes every answer that HTTP status (a server failure).
 * The app finds it through the system property app.server.url = baseUrl().
 */
public class ApiStubServer extends StubHttpServer {
    public volatile int publishedVersionCode;
    public volatile String publishedVersionName = "";
    public volatile String publishedDesc = "";
    public volatile boolean forceUpgrade;
    public volatile int errorStatus;

    public ApiStubServer() {
        handle("/acs/app/registerV1", (request, exchange) -> {
            if (failed(exchange)) return null;
            JsonObject params = params(request);
            String device = text(params, "deviceId") + text(params, "androidId") + text(params, "uuid");
            JsonObject data = new JsonObject();
            data.addProperty("userId", String.format(Locale.US, "u%08x", device.hashCode()));
            data.addProperty("registerTime", String.valueOf(System.currentTimeMillis()));
            return ok(data);
        });
        handle("/acs/app/baseInfoV1", (request, exchange) -> {
            if (failed(exchange)) return null;
            JsonObject appInfo = new JsonObject();
            appInfo.addProperty("pkg", text(params(request), "pkg"));
            appInfo.addProperty("versionCode", publishedVersionCode);
            appInfo.addProperty("forceUpgrade", forceUpgrade && publishedVersionCode > number(params(request), "vc"));
            JsonObject data = new JsonObject();
            data.add("appInfo", appInfo);
            // The ad locations and platforms are those the ad server's data file serves.
            JsonArray locations = new JsonArray();
            JsonArray platforms = new JsonArray();
            for (Map.Entry<String, JsonElement> location : adSources().entrySet()) {
                JsonObject rule = new JsonObject();
                rule.addProperty("locationCode", location.getKey());
                locations.add(rule);
                for (JsonElement source : location.getValue().getAsJsonArray()) {
                    JsonElement platform = source.getAsJsonObject().get("platformType");
                    if (platform != null && !platforms.contains(platform)) platforms.add(platform);
                }
            }
            data.add("locationList", locations);
            data.add("platformList", platforms);
            return ok(data);
        });
        handle("/acs/log/reportV1", (request, exchange) -> failed(exchange) ? null : ok(null));
        handle("/acs/app/versionV1", (request, exchange) -> {
            if (failed(exchange)) return null;
            JsonObject version = new JsonObject();
            version.addProperty("versionCode", publishedVersionCode);
            version.addProperty("versionName", publishedVersionName);
            version.addProperty("desc", publishedDesc);
            return utf8(version.toString());
        });
    }

    public ApiStubServer publish(int versionCode, String versionName, String desc, boolean force) {
        publishedVersionCode = versionCode;
        publishedVersionName = versionName;
        publishedDesc = desc;
        forceUpgrade = force;
        return this;
    }

    private boolean failed(com.sun.net.httpserver.HttpExchange exchange) {
        if (errorStatus > 0) {
            status(exchange, errorStatus);
            return true;
        }
        return false;
    }

    private static byte[] ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resCode", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return utf8(new Gson().toJson(reply));
    }

    private static JsonObject adSources() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(XzAdServer.DEFAULT_DATA).toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject params(Request request) {
        try {
            return JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
