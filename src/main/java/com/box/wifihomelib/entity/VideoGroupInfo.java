/*
 * Holds one app's found videos as a checkable group. getSize totals them on each call, and
 * setChecked pushes one check state down to every video.
 */
package com.box.wifihomelib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one short-video app. setChecked applies to the group and each of its videos.
 */
public class VideoGroupInfo {
    public String appName;
    public String packageName;
    public boolean checked;
    public List<VideoInfo> videos = new ArrayList<>();

    public VideoGroupInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    /**
     * Sums the sizes afresh on every call, so it includes videos added since the last call; an
     * empty group gives 0.
     */
    public long getSize() {
        long size = 0;
        for (VideoInfo video : videos) {
            size += video.size;
        }
        return size;
    }

    /**
     * Only this direction is kept in step: checking a single video never updates the group's own
     * flag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (VideoInfo video : videos) {
            video.checked = checked;
        }
    }
}
