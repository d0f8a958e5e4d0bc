/*
 * Either level is null when the reply lacks its key, so callers check detail before calling getDt.
 */
package com.box.wifihomelib.entity;

/** Answer of the time server (Gson): {"detail": {"dt": "..."}}. */
public class FirstLinkTimeBean {
    public Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        public String dt;

        public String getDt() {
            return dt;
        }
    }
}
