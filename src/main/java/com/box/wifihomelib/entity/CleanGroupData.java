/*
 * Hands out its files list directly, so callers add to it in place. The group's size is always
 * worked out again from the files.
 */
package com.box.wifihomelib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of found files (APKs, copies of one file, files of one day) with its own
 * selection flag.
 */
public class CleanGroupData {
    public String title;
    public boolean selected;
    public List<CleanFileInfo> files = new ArrayList<>();

    public CleanGroupData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isselected() {
        return selected;
    }

    public void isselected(boolean selected) {
        this.selected = selected;
    }

    public List<CleanFileInfo> getCleanFileInfos() {
        return files;
    }

    /**
     * Sums the stored lengths: files of 10 and 30 bytes give 40, and an empty group gives 0.
     */
    public long getSize() {
        long size = 0;
        for (CleanFileInfo file : files) {
            size += file.length();
        }
        return size;
    }
}
