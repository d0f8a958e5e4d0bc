package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): request options (no effect here, the plain ad does not depend on them).
 */
public class RequestParameters {

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
