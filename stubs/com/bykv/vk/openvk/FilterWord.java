package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one reason in the dislike list. */
public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
