package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the own ad SDK's bid server (com.zenreren.sdk: BidRequester, ClickHandler), on
 * StubHttpServer. The app reaches it through the system property zenreren.sdk.server (see
 * com.zenreren.sdk.aip.base.core.http.ApiRequest).
 * <ul>
 * <li>POST /sdk/bid, body {id, app:{id,name,bundle}, device, imp:[{id, slottype}]}: answers
 * {status:200, bid:[...]} with one bid per imp, built from it: adtype = the slot type, title and text
 * naming the slot and the app, one image (a solid PNG on this server), an impression and a click URL
 * on this server, and a landing page (landingPageType 1). A slot marked {@link #noFill} gets no
 * bid (an empty list); a body without imp gets {status:400}.</li>
 * <li>GET /sdk/img/&lt;slot&gt;.png: the solid image. GET /sdk/imp, /sdk/clk: recorded, empty answer.
 * GET /sdk/landing: a small HTML page.</li>
 * </ul>
 */
public class SdkBidServer extends StubHttpServer {
    private final Set<String> noFillSlots = Collections.synchronizedSet(new HashSet<String>());

    public SdkBidServer() {
        handle("/sdk/bid", new Route() {
            @Override
            public byte[] answer(Request request, HttpExchange exchange) throws IOException {
                return utf8(bid(request.body).toString());
            }
        });
        handle("/sdk/img/", new Route() {
            @Override
            public byte[] answer(Request request, HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                return png(0x1E88E5, 72, 128);
            }
        });
        handle("/sdk/imp", (request, exchange) -> new byte[0]);
        handle("/sdk/clk", (request, exchange) -> new byte[0]);
        handle("/sdk/landing", (request, exchange) -> utf8("<html><head><title>Landing page</title></head>"
                + "<body><p>A stand-in landing page.</p></body></html>"));
    }

    @Override
    public SdkBidServer start() {
        super.start();
        return this;
    }

    /** The bid server has no ad for this slot. */
    public SdkBidServer noFill(String slotId) {
        noFillSlots.add(slotId);
        return this;
    }

    private JSONObject bid(String body) {
        try {
            JSONObject req = new JSONObject(body);
            JSONArray imps = req.optJSONArray("imp");
            if (imps == null || imps.length() == 0) {
                return new JSONObject().put("status", 400);
            }
            String appName = req.optJSONObject("app") != null ? req.getJSONObject("app").optString("name") : "";
            JSONArray bids = new JSONArray();
            for (int i = 0; i < imps.length(); i++) {
                JSONObject imp = imps.getJSONObject(i);
                String slot = imp.optString("id");
                if (noFillSlots.contains(slot)) continue;
                String q = "?slot=" + slot + "&req=" + req.optString("id");
                JSONObject image = new JSONObject().put("creativeid", slot).put("imageDatas", new JSONArray()
                        .put(new JSONObject().put("url", baseUrl() + "sdk/img/" + slot + ".png").put("w", 72).put("h", 128)));
                bids.put(new JSONObject()
                        .put("adtype", imp.optInt("slottype"))
                        .put("imps", new JSONArray().put(baseUrl() + "sdk/imp" + q))
                        .put("clks", new JSONArray().put(baseUrl() + "sdk/clk" + q))
                        .put("landingPageType", 1)
                        .put("landingPage", baseUrl() + "sdk/landing" + q)
                        .put("deeplinkUrl", "stubapp://ad" + q)
                        .put("image", image)
                        .put("text", new JSONObject().put("title", "Ad for " + appName + " (" + slot + ")")
                                .put("text", "A plain ad from the stand-in bid server.")));
            }
            return new JSONObject().put("status", 200).put("bid", bids);
        } catch (Exception e) {
            try {
                return new JSONObject().put("status", 400);
            } catch (Exception e2) {
                throw new IllegalStateException(e2);
            }
        }
    }

    static byte[] png(int rgb, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
