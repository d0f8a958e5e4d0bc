/*
 * Transport contract with a get and a post. Both take the same header and param maps and report
 * their result through IJkHttpCallback rather than a return value.
 */
package com.zenreren.adsdk.net.processor;

import com.zenreren.adsdk.net.callback.IJkHttpCallback;

import java.util.WeakHashMap;

/**
 * Sends one request. A params entry with an empty key is the raw body; the others are fields.
 */
public interface IHttpProcessor {
    void get(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback);

    void post(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback);
}
