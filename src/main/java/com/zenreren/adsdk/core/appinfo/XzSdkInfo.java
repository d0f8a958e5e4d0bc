/*
 * Carries the values needed to initialise the SDK: app code, channel, user ID and a map of common
 * request fields. They are set once through the nested Builder and then read through getters. Each
 * getter replaces a null string with "" and a null map with a new empty HashMap.
 */
package com.zenreren.adsdk.core.appinfo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk初始化的所需信息公用实体
 */
public class XzSdkInfo {
    @NonNull
    public String getAppCode() {
        // Returns "" when setAppCode was never called, so callers need no null check; the channel
        // and user ID getters do the same.
        return mAppCode != null ? mAppCode : "";
    }

    public final String mAppCode;
    @NonNull
    public String getChannel() {
        return mChannel != null ? mChannel : "";
    }

    public final String mChannel;
    @NonNull
    public String getUserId() {
        return mUserId != null ? mUserId : "";
    }

    public final String mUserId;

    public final Map<String, Object> mCommonInfo;
    @NonNull
    public Map<String, Object> getCommonInfo() {
        // A null map gives a fresh HashMap on each call, so entries put into it are not kept; a
        // non-null map is the same instance the builder held.
        return mCommonInfo!= null ? mCommonInfo : new HashMap<String,Object>();
    }

    /**
     * Copies references only, so the map is shared with the builder and later changes to it
     * through the builder show up here.
     */
    private XzSdkInfo(@NonNull Builder builder) {
        this.mAppCode = builder.mAppCode;
        this.mChannel = builder.mChannel;
        this.mUserId = builder.mUserId;
        this.mCommonInfo = builder.mCommonInfo;
    }

    public static class Builder {
        /***
         * 在平台申请的APPCODE
         */
        public String mAppCode;
        /**
         * 渠道
         */
        public String mChannel;
        /**
         * 接入者自定义的userId
         */
        public String mUserId;

        /**
         * 请求参数中的公共字段
         */
        public Map<String, Object> mCommonInfo;


        /**
         * Starts with an empty map, so mCommonInfo is null only if setCommonInfo gets null or the
         * public field is set to null.
         */
        public Builder() {
            this.mCommonInfo = new HashMap<>();
        }

        @NonNull
        public Builder setAppCode(@NonNull String appCode) {
            this.mAppCode = appCode;
            return this;
        }


        @NonNull
        public Builder setChannel(@NonNull String channel) {
            this.mChannel = channel;
            return this;
        }

        @NonNull
        public Builder setCommonInfo(@NonNull Map<String, Object> commonInfo) {
            this.mCommonInfo = commonInfo;
            return this;
        }

        @NonNull
        public Builder setUserId(@NonNull String userId) {
            this.mUserId = userId;
            return this;
        }

        @NonNull
        public XzSdkInfo build() {
            return new XzSdkInfo(this);
        }
    }
}
