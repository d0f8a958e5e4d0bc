/*
 * Carries an app ID and an app name for each of four ad networks (BD, TT, GDT, KS), which
 * initUnionSdk in XzSdkCoreImpl reads. Values come from the nested Builder, or from assigning the
 * public, non-final fields on an instance made by the public no-arg constructor. Every getter
 * turns null into "". initUnionSdk treats an empty ID as "skip this network", so leaving an ID
 * unset means that network is not initialised.
 */
package com.zenreren.adsdk.core.appinfo;

import androidx.annotation.NonNull;

/**
 * 对接的广告联盟初始化所需的信息公用实体
 */
public class XzUnionSdkInfo {
    @NonNull
    public String getBDSdkAppId() {
        // Null becomes "". For example, a Builder with only setKSSdkAppId called yields "" here,
        // and the BD block in initUnionSdk is then skipped.
        return mBDSdkAppId != null ? mBDSdkAppId : "";
    }
    /**
     * Public and non-final, unlike the fields of XzSdkInfo, so it can be changed after build and
     * before initUnionSdk reads it.
     */
    public String mBDSdkAppId;
    @NonNull
    public String getBDSdkAppName() {
        return mBDSdkAppName != null ? mBDSdkAppName : "";
    }
    public String mBDSdkAppName;
    @NonNull
    public String getTTSdkAppId() {
        return mTTSdkAppId != null ? mTTSdkAppId : "";
    }
    public String mTTSdkAppId;
    @NonNull
    public String getTTSdkAppName() {
        return mTTSdkAppName != null ? mTTSdkAppName : "";
    }
    public String mTTSdkAppName;
    @NonNull
    public String getGDTSdkAppId() {
        return mGDTSdkAppId != null ? mGDTSdkAppId : "";
    }
    public String mGDTSdkAppId;
    @NonNull
    public String getGDTSdkAppName() {
        return mGDTSdkAppName != null ? mGDTSdkAppName : "";
    }
    public String mGDTSdkAppName;
    @NonNull
    public String getKSSdkAppId() {
        return mKSSdkAppId != null ? mKSSdkAppId : "";
    }
    public String mKSSdkAppId;
    @NonNull
    public String getKSSdkAppName() {
        return mKSSdkAppName != null ? mKSSdkAppName : "";
    }
    public String mKSSdkAppName;

    /**
     * Leaves every field null, so all getters return "" until fields are assigned. initUnionSdk
     * would then set up only the base SDK and no network.
     */
    public XzUnionSdkInfo() {
    }

    /**
     * Copies the eight builder values one to one. ID and name are independent, so an ID may be set
     * without its name, which then reads as "".
     */
    private XzUnionSdkInfo(@NonNull Builder builder) {
        this.mBDSdkAppId = builder.bdSdkAppId;
        this.mBDSdkAppName = builder.bdSdkAppName;
        this.mTTSdkAppId = builder.ttSdkAppId;
        this.mTTSdkAppName = builder.ttSdkAppName;
        this.mGDTSdkAppId = builder.gdtSdkAppId;
        this.mGDTSdkAppName = builder.gdtSdkAppName;
        this.mKSSdkAppId = builder.ksSdkAppId;
        this.mKSSdkAppName = builder.ksSdkAppName;
    }

    /**
     * Each setter stores one value and returns the same builder so calls chain; setting a value
     * twice keeps the last one.
     */
    public static class Builder {
        /***
         * 申请的appId + name ：百度
         */
        public String bdSdkAppId;
        public String bdSdkAppName;
        /***
         * 申请的appId + name ：头条
         */
        public String ttSdkAppId;
        public String ttSdkAppName;

        /***
         * 申请的appId + name ：广点通
         */
        public String gdtSdkAppId;
        public String gdtSdkAppName;

        /***
         * 申请的appId + name ：快手
         */
        public String ksSdkAppId;
        public String ksSdkAppName;

        public Builder() {
        }

        @NonNull
        public Builder setBDSdkAppId(@NonNull String bdSdkAppId) {
            this.bdSdkAppId = bdSdkAppId;
            return this;
        }
        @NonNull
        public Builder setBDSdkAppName(@NonNull String bdSdkAppName) {
            this.bdSdkAppName = bdSdkAppName;
            return this;
        }

        @NonNull
        public Builder setTTSdkAppId(@NonNull String ttSdkAppId) {
            this.ttSdkAppId = ttSdkAppId;
            return this;
        }
        @NonNull
        public Builder setTTSdkAppName(@NonNull String ttSdkAppName) {
            this.ttSdkAppName = ttSdkAppName;
            return this;
        }

        @NonNull
        public Builder setGDTSdkAppId(@NonNull String gdtSdkAppId) {
            this.gdtSdkAppId = gdtSdkAppId;
            return this;
        }
        @NonNull
        public Builder setGDTSdkAppName(@NonNull String gdtSdkAppName) {
            this.gdtSdkAppName = gdtSdkAppName;
            return this;
        }

        @NonNull
        public Builder setKSSdkAppId(@NonNull String ksSdkAppId) {
            this.ksSdkAppId = ksSdkAppId;
            return this;
        }
        @NonNull
        public Builder setKSSdkAppName(@NonNull String ksSdkAppName) {
            this.ksSdkAppName = ksSdkAppName;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current strings, so changing the
         * builder afterwards does not affect instances already built.
         */
        @NonNull
        public XzUnionSdkInfo build() {
            return new XzUnionSdkInfo(this);
        }
    }
}
