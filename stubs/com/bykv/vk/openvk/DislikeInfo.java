package com.bykv.vk.openvk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the dislike reasons of an express ad. */
public class DislikeInfo {
    private final List<FilterWord> filterWords = new ArrayList<>();
    private final PersonalizationPrompt prompt = new PersonalizationPrompt("个性化推荐");

    DislikeInfo() {
        filterWords.add(new FilterWord("不感兴趣"));
        filterWords.add(new FilterWord("看过了"));
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return prompt;
    }
}
