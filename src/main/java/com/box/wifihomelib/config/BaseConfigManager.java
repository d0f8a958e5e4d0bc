/*
 * Keeps one process-wide instance. requestBaseConfig posts the device parameters as JSON and, when
 * the reply succeeds, overwrites the cached JSON. Every getter parses that JSON from SpUtils again
 * on each call, so nothing is kept in memory and values are only as new as the last successful
 * reply.
 */
package com.box.wifihomelib.config;

import android.text.TextUtils;

import com.box.wifihomelib.entity.BaseConfigEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.List;

import app.network.ApiClient2;
import app.network.ServerConfig;
import app.util.SpUtils;
import device.info.PhoneUtils;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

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

    /**
     * Asks the API server for the base configuration (ApiService.getBaseInfo, with the device
     * parameters) in the background and caches the reply's data for the getters below. A failed
     * request keeps the cache as it was.
     */
    public void requestBaseConfig() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(PhoneUtils.buildRequestParams(false)));
        // Subscribed on the IO scheduler with no observeOn, so both callbacks run off the main
        // thread.
        ApiClient2.getInstance(ServerConfig.baseUrl).getApi().getBaseInfo(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Only resCode 0 with data replaces the cache. Any other code leaves the
                    // earlier config in place.
                    if (response.resCode == 0 && response.data != null) {
                        // Written back with Gson, so the stored text is exactly the form
                        // getCacheBaseConfigEntity parses.
                        SpUtils.putString(KEY_BASE_CONFIG, new Gson().toJson(response.data));
                    }
                }, error -> JkLogUtils.e("BaseConfigManager", "base config not loaded: " + error));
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

    /**
     * Parses the whole cache each time. Gives null when nothing is cached or the config has no
     * appInfo.
     */
    public BaseConfigEntity.AppInfoEntity getAppInfo() {
        BaseConfigEntity entity = getCacheBaseConfigEntity();
        return entity == null ? null : entity.appInfo;
    }

    public List<BaseConfigEntity.LocationInfoEntity> getControlConfig() {
        BaseConfigEntity entity = getCacheBaseConfigEntity();
        return entity == null ? null : entity.locationList;
    }
}
