package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the SDK start settings. */
public class TTVfConfig {

    /**
     * Every setter here ignores its argument, so build gives an empty config; the real builder
     * keeps each setting for init.
     */
    public static class Builder {

        public Builder appId(String id) {
            return this;
        }

        public Builder appName(String name) {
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
            return new TTVfConfig();
        }
    }
}
