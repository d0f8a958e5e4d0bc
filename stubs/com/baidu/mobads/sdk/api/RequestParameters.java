package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): request options (kept, the plain ad does not depend on them).
 */
public class RequestParameters {
    final Map<String, String> extras;

    RequestParameters(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder downloadAppConfirmPolicy(int policy) {
            extras.put("downloadAppConfirmPolicy", String.valueOf(policy));
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(extras);
        }
    }
}
