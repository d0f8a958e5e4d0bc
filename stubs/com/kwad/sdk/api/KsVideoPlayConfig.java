package com.kwad.sdk.api;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): play options (no effect here, the plain ad does not depend on them).
 */
public class KsVideoPlayConfig {

    public static class Builder {

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public Builder videoSoundEnable(boolean sound) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
