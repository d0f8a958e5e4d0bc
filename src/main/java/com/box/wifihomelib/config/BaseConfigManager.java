package com.box.wifihomelib.config;

import android.text.TextUtils;

import com.box.wifihomelib.entity.BaseConfigEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import app.util.SpUtils;

/**
 * The cached base configuration: the last config the server sent, kept as JSON in SpUtils under
 * {@link #KEY_BASE_CONFIG}. With nothing cached every getter gives null.
 */
public class BaseConfigManager {
    public static final String KEY_BASE_CONFIG = "base_config_entity";

    private static final BaseConfigManager INSTANCE = new BaseConfigManager();

    public static BaseConfigManager getInstance() {
        return INSTANCE;
    }

    public BaseConfigEntity getCacheBaseConfigEntity() {
        String json = SpUtils.getString(KEY_BASE_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BaseConfigEntity.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public BaseConfigEntity.AppInfoEntity getAppInfo() {
        BaseConfigEntity entity = getCacheBaseConfigEntity();
        return entity == null ? null : entity.appInfo;
    }

    public List<BaseConfigEntity.LocationInfoEntity> getControlConfig() {
        BaseConfigEntity entity = getCacheBaseConfigEntity();
        return entity == null ? null : entity.locationList;
    }
}
