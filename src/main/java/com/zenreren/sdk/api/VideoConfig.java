/*
 * Defaults are muted autoplay and a cover image, with every policy and render value 0, no progress
 * bar and a maximum duration of 0. The Builder edits one object and build returns that same
 * object, so setters called after build change a config that is already in use.
 */
package com.zenreren.sdk.api;

/**
 * Video play options of a request; the handlers copy them into the network's own options.
 */
public class VideoConfig {
    /**
     * Shared by every user; nothing shown can change it, since its builder is not kept.
     */
    public static final VideoConfig DEFAULT = new Builder().build();

    private boolean autoPlayMuted = true;
    private int autoPlayPolicy;
    private int videoPlayPolicy;
    private int containerRender;
    private boolean needCoverImage = true;
    private boolean needProgressBar;
    /**
     * needProgressBar and maxVideoDuration have no setters, so they keep their defaults unless
     * Builder(from) copies them from another config.
     */
    private int maxVideoDuration;

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getContainerRender() {
        return containerRender;
    }

    public static class Builder {
        private final VideoConfig config = new VideoConfig();

        public Builder() {
        }

        /**
         * Copies every field, including the two without setters, into a new object, so changes to
         * the copy leave from untouched.
         */
        public Builder(VideoConfig from) {
            config.autoPlayMuted = from.autoPlayMuted;
            config.autoPlayPolicy = from.autoPlayPolicy;
            config.videoPlayPolicy = from.videoPlayPolicy;
            config.containerRender = from.containerRender;
            config.needCoverImage = from.needCoverImage;
            config.needProgressBar = from.needProgressBar;
            config.maxVideoDuration = from.maxVideoDuration;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            config.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            config.autoPlayPolicy = policy;
            return this;
        }

        public Builder setVideoPlayPolicy(int policy) {
            config.videoPlayPolicy = policy;
            return this;
        }

        public Builder setContainerRender(int render) {
            config.containerRender = render;
            return this;
        }

        /**
         * The flag is ignored; there is no field for it.
         */
        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            config.needCoverImage = need;
            return this;
        }

        public VideoConfig build() {
            return config;
        }
    }
}
