/*
 * A new config starts with a null app name and logging off; build returns the builder's own
 * object, so a setter called after build still changes the config already handed out.
 */
package com.zenreren.sdk.api;

/**
 * Settings passed to {@link ADSDK#init(android.content.Context, SdkConfig)}.
 */
public class SdkConfig {
    private String appName;
    private boolean openLog;

    public String getAppName() {
        return appName;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            config.openLog = openLog;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
