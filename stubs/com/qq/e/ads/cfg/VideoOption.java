package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): video play options. */
public class VideoOption {
    public final int autoPlayPolicy;
    public final boolean autoPlayMuted;

    VideoOption(Builder b) {
        autoPlayPolicy = b.autoPlayPolicy;
        autoPlayMuted = b.autoPlayMuted;
    }

    public static class Builder {
        int autoPlayPolicy;
        boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
