package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in base for the remote servers the app talks to (ad source, event log, bid, API, speed test).
 * A small HTTP server on 127.0.0.1 and a free port; each stand-in adds its paths with handle(). Every
 * request is kept in requests(), so a test can read what the app sent.
 */
public class StubHttpServer {
    /** One request as the server got it. */
    public static class Request {
        public final String path;
        public final String query;
        public final String body;
        public final com.sun.net.httpserver.Headers headers;

        Request(String path, String query, String body, com.sun.net.httpserver.Headers headers) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }
    }

    /** Answers one request: returns the reply body, or sets the status through the exchange. */
    public interface Route {
        byte[] answer(Request request, HttpExchange exchange) throws IOException;
    }

    public final HttpServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public StubHttpServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a path (a prefix, as HttpServer matches contexts). */
    public StubHttpServer handle(String path, final Route route) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Request request = new Request(exchange.getRequestURI().getPath(),
                            exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()),
                            exchange.getRequestHeaders());
                    requests.add(request);
                    byte[] body = route.answer(request, exchange);
                    if (body == null) body = new byte[0];
                    exchange.sendResponseHeaders(statusOf(exchange), body.length == 0 ? -1 : body.length);
                    if (body.length > 0) {
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(body);
                        }
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        return this;
    }

    public StubHttpServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests whose path starts with the given one. */
    public List<Request> requests(String pathPrefix) {
        List<Request> out = new CopyOnWriteArrayList<>();
        for (Request r : requests) if (r.path.startsWith(pathPrefix)) out.add(r);
        return out;
    }

    /** Sets the reply status before the route returns its body (200 otherwise). */
    public static void status(HttpExchange exchange, int code) {
        exchange.setAttribute("stub.status", code);
    }

    static int statusOf(HttpExchange exchange) {
        Object s = exchange.getAttribute("stub.status");
        return s instanceof Integer ? (Integer) s : 200;
    }

    public static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
