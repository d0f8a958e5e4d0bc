package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the "personalised ads" entry of the dislike list. */
public class PersonalizationPrompt {
    private final String name;

    PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
