/*
 * Holds the status code and the whole body in memory, and decodes the body on demand as UTF-8 text
 * or as an image.
 */
package com.zenreren.sdk.aip.base.core.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP answer: status code and body.
 */
public class HttpResponse {
    private final int code;
    private final byte[] body;

    HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBodyString() throws IOException {
        // Invalid UTF-8 bytes become replacement characters rather than an exception.
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as an image; null when it is not one. */
    public Bitmap getBitmap() throws IOException {
        // Each call decodes the bytes again, so keep the Bitmap instead of calling twice.
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }
}
