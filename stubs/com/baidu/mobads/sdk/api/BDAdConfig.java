package com.baidu.mobads.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): SDK start. init() keeps the app id; no network.
 */
public class BDAdConfig {
    private static String appsid;
    private final String id;

    BDAdConfig(String id) {
        this.id = id;
    }

    public void init() {
        appsid = id;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
