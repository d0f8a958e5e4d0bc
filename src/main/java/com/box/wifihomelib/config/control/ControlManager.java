/*
 * A location missing from the cached locationList never shows. A configured one shows unless
 * dayLimit is positive and today's count has reached it. Each location keeps a day string and a
 * count, and a stored day other than today reads as zero shows.
 */
package com.box.wifihomelib.config.control;

import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;

import java.util.List;

import app.util.DateFormatUtils;
import app.util.SpCacheHelper;

/**
 * Decides per ad location whether an ad may show, from the cached base configuration: a location
 * must be configured, and one with a day limit may show that many times a day. changeShowStatus
 * counts a show; the counts live in the "ad_control" preferences and start again each day.
 */
public class ControlManager {
    private static final ControlManager INSTANCE = new ControlManager();

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    /** The configured rule of the location, or null when it is not configured. */
    public ControlData getControlData(String locationCode) {
        List<BaseConfigEntity.LocationInfoEntity> list = BaseConfigManager.getInstance().getControlConfig();
        if (list == null || locationCode == null) {
            return null;
        }
        for (BaseConfigEntity.LocationInfoEntity entity : list) {
            if (locationCode.equals(entity.locationCode)) {
                // The first entry with a matching code wins, and later duplicates are ignored.
                return entity;
            }
        }
        return null;
    }

    public boolean canShow(String locationCode) {
        ControlData data = getControlData(locationCode);
        if (data == null) {
            return false;
        }
        // Example: dayLimit 3 with 3 shows today gives false, while dayLimit 0 gives true whatever
        // the count.
        return data.dayLimit <= 0 || showsToday(locationCode) < data.dayLimit;
    }

    public void changeShowStatus(String locationCode) {
        // Going through showsToday resets a count left from an earlier day, so the first show of a
        // new day stores 1.
        long shows = showsToday(locationCode);
        SpCacheHelper sp = SpCacheHelper.of("ad_control");
        sp.putString("day_" + locationCode, DateFormatUtils.getToday());
        sp.putLong("count_" + locationCode, shows + 1);
    }

    private long showsToday(String locationCode) {
        SpCacheHelper sp = SpCacheHelper.of("ad_control");
        // An empty or earlier day means no shows have been counted today.
        if (!DateFormatUtils.isToday(sp.getString("day_" + locationCode, ""))) {
            return 0;
        }
        return sp.getLong("count_" + locationCode, 0L);
    }
}
