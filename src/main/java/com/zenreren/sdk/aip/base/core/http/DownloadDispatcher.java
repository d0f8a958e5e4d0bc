/*
 * Shares one OkHttp client with 10-second connect and read timeouts through a lazy holder; enqueue
 * turns a UrlRequest into a GET or a JSON POST and reports through the listener.
 */
package com.zenreren.sdk.aip.base.core.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the SDK's HTTP requests (bids, tracking URLs, images) on OkHttp's threads.
 */
public class DownloadDispatcher {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    public static class Holder {
        private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

        public static DownloadDispatcher getInstance() {
            return INSTANCE;
        }
    }

    /** The priority orders nothing yet: every request has the default one. */
    public void enqueue(final UrlRequest request, DownloadPriority priority, final DownloadListener listener) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(request.url);
        } catch (IllegalArgumentException e) {
            listener.onFailure(e);
            return;
        }
        byte[] body = request.body();
        // A request whose body is null stays a GET, which is the builder's default method.
        if (body != null) {
            builder.post(RequestBody.create(JSON, body));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                // try-with-resources closes the body, which releases the connection; a missing
                // body becomes an empty array.
                try (ResponseBody rb = response.body()) {
                    bytes = rb != null ? rb.bytes() : new byte[0];
                } catch (IOException e) {
                    listener.onFailure(e);
                    return;
                }
                // Every status code arrives here, 404 and 500 included, so the listener must check
                // getCode itself.
                listener.onResponse(new DownloadResponse(), new HttpResponse(response.code(), bytes));
            }
        });
    }
}
