package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one reason in the dislike list. */
public class FilterWord {
    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
