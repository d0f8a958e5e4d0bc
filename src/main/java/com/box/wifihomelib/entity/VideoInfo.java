/*
 * A checkable record of one video file's absolute path and its byte length, both read once when
 * the record is built.
 */
package com.box.wifihomelib.entity;

import java.io.File;

/**
 * A short video found in a short-video app's folder.
 */
public class VideoInfo {
    public String path;
    public long size;
    public boolean checked;

    public VideoInfo(File file) {
        this.path = file.getAbsolutePath();
        // File.length() is 0 for a missing file, and the value is not refreshed if the file
        // changes later.
        this.size = file.length();
    }
}
