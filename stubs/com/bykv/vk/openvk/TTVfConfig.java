package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the SDK start settings. */
public class TTVfConfig {
    final String appId;
    final String appName;

    TTVfConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        String appId;
        String appName;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder appName(String name) {
            appName = name;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(this);
        }
    }
}
