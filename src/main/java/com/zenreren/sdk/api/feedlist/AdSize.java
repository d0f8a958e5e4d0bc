/*
 * An immutable width and height pair for an ad request; both values are fixed at construction.
 */
package com.zenreren.sdk.api.feedlist;

/**
 * Size asked for an ad view, in dp. A width of 0 or less means the full width, a height of 0 or less
 * means as high as the content needs (AUTO is -1 x -2).
 */
public class AdSize {
    /**
     * -1 and -2 equal the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
     */
    public static final AdSize AUTO = new AdSize(-1, -2);

    private final int adWidth;
    private final int adHeight;

    public AdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
