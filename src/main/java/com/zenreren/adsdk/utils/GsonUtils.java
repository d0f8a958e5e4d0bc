/*
 * Lazy singleton built with the holder-class idiom: the Gson is created on the first get(), and
 * class initialization makes sure that happens only once.
 */
package com.zenreren.adsdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for request bodies, reports and replies.
 */
public class GsonUtils {
    private final Gson mGson = new Gson();

    public static GsonUtils get() {
        return GsonUtilsHolder.HOLDER;
    }

    private static class GsonUtilsHolder {
        private static final GsonUtils HOLDER = new GsonUtils();
    }

    /**
     * Returns null when the object can't be written.
     */
    public String toJson(Object object) {
        try {
            return mGson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike toJson this does not catch, so malformed JSON throws to the caller.
     */
    public <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
