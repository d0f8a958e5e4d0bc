/*
 * A plain GET of the image URL; the width and height given to create are not used, so the full
 * image is always fetched.
 */
package com.zenreren.sdk.aip.base.core.http;

/**
 * A GET of an ad image; the answer is read with {@link HttpResponse#getBitmap()}.
 */
public class ImageRequest extends UrlRequest {
    private ImageRequest(String url) {
        super(url);
    }

    /** width and height are the size of the view the image goes to (0 before layout). */
    public static ImageRequest create(String url, int width, int height) {
        return new ImageRequest(url);
    }
}
