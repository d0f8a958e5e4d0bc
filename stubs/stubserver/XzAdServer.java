package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad mediation layer's servers (com.zenreren.adsdk): the ad-source config and the event
 * log, on one StubHttpServer.
 * <ul>
 * <li>POST /xzad/source, header appCode, body the setting model's JSON ({adLocationCode, commonInfo,
 * subStyle, preloadAd}): answers {resCode, msg, data:{target, sourceInfoList}} with the sources the data
 * file lists for that location code, in the file's order; a location the file doesn't know gets an empty
 * list. No appCode: resCode 401; a body that isn't a setting model: resCode 400.</li>
 * <li>POST /xzad/log, header appCode, body one report ({action, target, extendParam, commonInfo}): kept
 * (see reports()) and answered {resCode:0}.</li>
 * </ul>
 * The data file (default stubs/stubserver/xz_ad_sources.json) maps location codes to source lists. The app
 * reaches the server through the system property xz.adsdk.server (see com.zenreren.adsdk.net.AppUrl).
 */
public class XzAdServer extends StubHttpServer {
    public static final String DEFAULT_DATA = "stubs/stubserver/xz_ad_sources.json";
    private final Map<String, List<Map<String, Object>>> sources;
    private final AtomicInteger requestIds = new AtomicInteger();
    private final Gson gson = new Gson();

    public XzAdServer() {
        this(new File(DEFAULT_DATA));
    }

    public XzAdServer(File dataFile) {
        try {
            sources = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        handle("/xzad/source", new Route() {
            @Override
            public byte[] answer(Request request, HttpExchange exchange) {
                return utf8(gson.toJson(source(request)));
            }
        });
        handle("/xzad/log", new Route() {
            @Override
            public byte[] answer(Request request, HttpExchange exchange) {
                Map<String, Object> reply = new HashMap<>();
                if (isEmpty(request.headers.getFirst("appCode"))) {
                    reply.put("resCode", 401);
                    reply.put("msg", "appCode missing");
                } else {
                    reply.put("resCode", 0);
                    reply.put("msg", "ok");
                }
                return utf8(gson.toJson(reply));
            }
        });
    }

    private Map<String, Object> source(Request request) {
        Map<String, Object> reply = new HashMap<>();
        if (isEmpty(request.headers.getFirst("appCode"))) {
            reply.put("resCode", 401);
            reply.put("msg", "appCode missing");
            return reply;
        }
        String location;
        try {
            JsonObject setting = JsonParser.parseString(request.body).getAsJsonObject();
            location = setting.get("adLocationCode").getAsString();
        } catch (RuntimeException e) {
            reply.put("resCode", 400);
            reply.put("msg", "no adLocationCode in the request");
            return reply;
        }
        List<Map<String, Object>> list = sources.get(location);
        Map<String, Object> target = new HashMap<>();
        target.put("adLocationCode", location);
        target.put("requestId", String.valueOf(requestIds.incrementAndGet()));
        Map<String, Object> data = new HashMap<>();
        data.put("target", target);
        data.put("sourceInfoList", list == null ? new ArrayList<>() : list);
        reply.put("resCode", 0);
        reply.put("msg", "ok");
        reply.put("data", data);
        return reply;
    }

    /** The reports received so far, each as its JSON object. */
    public List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        for (Request r : requests("/xzad/log")) out.add(JsonParser.parseString(r.body).getAsJsonObject());
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
