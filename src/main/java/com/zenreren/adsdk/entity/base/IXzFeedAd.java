package com.zenreren.adsdk.entity.base;

/**
 * One self-rendered feed ad handed to the caller.
 */
public interface IXzFeedAd {
}
