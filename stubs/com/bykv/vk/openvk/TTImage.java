package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): an ad image (a solid placeholder as a file:// URL). */
public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
