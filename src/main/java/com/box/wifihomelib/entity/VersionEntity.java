/*
 * @Keep keeps the field names intact for reflection-based JSON parsing of the reply.
 */
package com.box.wifihomelib.entity;

import androidx.annotation.Keep;

/** Reply of the version call: the newest published version. */
@Keep
public class VersionEntity {
    public int versionCode;
    public String versionName;
    public String desc;
}
