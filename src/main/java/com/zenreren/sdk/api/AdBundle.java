/*
 * Read-only key lookup for extra ad details, with shared key names and an EMPTY instance that
 * answers every lookup with the caller's default.
 */
package com.zenreren.sdk.api;

/**
 * <p>
 * 获取某项广告信息的参数
 * </p>
 */
public interface AdBundle {
    String EXTRA_CLICK_URL = "ext.CLICK_URL";
    String EXTRA_IMG_URL = "ext.IMG_URL";
    String EXTRA_MATERIAL_ID = "ext.MATERIAL_ID";
    String EXTRA_AD_SOURCE = "ext_ADSOURCE";
    String EXTRA_APP_INFOURL = "ext_APP_INFOURL";
    String EXTRA_ECPM = "ext.ECPM";
    String EXTRA_EXAMINE_ID = "ext.EXAMINE_ID";

    /**
     * 获取一个String类型的参数
     *
     * @param key          指定获取的参数名字
     * @param defaultValue 当 参数未找到时返回此默认值
     * @return 如果参数获取失败返回默认值
     */
    String getStringExtra(String key, String defaultValue);

    /**
     * Returns defaultValue for any key, so callers can use it instead of null.
     */
    AdBundle EMPTY = new AdBundle() {
        @Override
        public String getStringExtra(String key, String defaultValue) {
            return defaultValue;
        }
    };
}
