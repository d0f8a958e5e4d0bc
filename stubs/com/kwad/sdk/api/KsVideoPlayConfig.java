package com.kwad.sdk.api;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): play options (kept, the plain ad does not depend on them).
 */
public class KsVideoPlayConfig {
    final boolean landscape, sound;

    KsVideoPlayConfig(boolean landscape, boolean sound) {
        this.landscape = landscape;
        this.sound = sound;
    }

    public static class Builder {
        private boolean landscape, sound;

        public Builder showLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public Builder videoSoundEnable(boolean sound) {
            this.sound = sound;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(landscape, sound);
        }
    }
}
