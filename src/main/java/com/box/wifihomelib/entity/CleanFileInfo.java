/*
 * Reads path, length and modification time once in the constructor, so later changes to the file
 * are not reflected. A missing file gives size 0 and time 0.
 */
package com.box.wifihomelib.entity;

import java.io.File;

/**
 * A file found by a scan: its path, size, last change time and whether it is selected for
 * deletion.
 */
public class CleanFileInfo {
    public String path;
    public long size;
    public long lastModified;
    /**
     * Starts false and is set through isselected(boolean).
     */
    public boolean selected;

    public CleanFileInfo(File file) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.lastModified = file.lastModified();
    }

    public String filepath() {
        return path;
    }

    public long length() {
        return size;
    }

    public long lastmodify() {
        return lastModified;
    }

    public boolean isselected() {
        return selected;
    }

    public void isselected(boolean selected) {
        this.selected = selected;
    }
}
