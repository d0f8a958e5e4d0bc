package com.baidu.mobads.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): SDK start. No network; the settings have no effect here.
 */
public class BDAdConfig {

    public void init() {
    }

    public static class Builder {

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
