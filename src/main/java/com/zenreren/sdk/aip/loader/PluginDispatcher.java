/*
 * Each load entry point casts the form to AdForm, looks up its slot mapping, wraps the form and
 * listener in the request of its kind and passes it to load. load picks the handler by source and
 * always returns null, so results reach the client only through the listener. Kinds without a
 * handler and unknown sources end in noHandler, which answers only an AdBaseListener.
 */
package com.zenreren.sdk.aip.loader;

import android.text.TextUtils;

import com.zenreren.sdk.ad.core.AdHandler;
import com.zenreren.sdk.aip.ad.bid.HandlerFactory;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.aip.request.PlainRequest;
import com.zenreren.sdk.aip.request.RewardRequest;
import com.zenreren.sdk.aip.request.ScreenRequest;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.ErrorCode;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.SdkConfig;
import com.zenreren.sdk.api.pi.PR;
import com.zenreren.sdk.api.pi.PRRCY;

/**
 * The SDK's ad plugin: turns each AdForm into the request of its ad kind and hands it to the handler
 * of the network its code id maps to.
 * <p>
 * Which network, app id and slot id serve a code id is the setting (system property)
 * {@value #SLOT_PROPERTY}&lt;codeId&gt; = "network,appId,slotId", network one of baidu, gdt, csj, api
 * (the SDK's own bid server). Without it the code id is a slot of the bid server, with the app's name
 * as app id. A kind the network does not serve is answered with error 502.
 */
public class PluginDispatcher implements PR {
    public static final String TAG = "PLGDSP";
    public static final String SLOT_PROPERTY = "zenreren.sdk.slot.";
    public static final String SOURCE_BAIDU = "baidu";
    public static final String SOURCE_GDT = "gdt";
    public static final String SOURCE_CSJ = "csj";
    public static final String SOURCE_API = "api";

    /**
     * Stays empty until i(context, config) brings a non-null app name; slotOf uses it as the app
     * id of bid-server slots.
     */
    private String appName = "";

    @Override
    public boolean i(Object context) {
        return true;
    }

    @Override
    public boolean i(Object context, Object config) {
        // A null config or a null app name keeps the earlier name.
        if (config instanceof SdkConfig && ((SdkConfig) config).getAppName() != null) {
            appName = ((SdkConfig) config).getAppName();
        }
        return true;
    }

    @Override
    public PRRCY ls(Object form, Object listener) {
        // form must be an AdForm or the cast throws; slot holds network, app id and slot id in
        // that order, as in every entry point below.
        String[] slot = slotOf((AdForm) form);
        return load(new SplashRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    @Override
    public PRRCY ln(Object form, Object listener) {
        String[] slot = slotOf((AdForm) form);
        return load(new FeedListRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    @Override
    public PRRCY lne2(Object form, Object listener) {
        String[] slot = slotOf((AdForm) form);
        return load(new NativeRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    @Override
    public PRRCY li(Object form, Object listener) {
        String[] slot = slotOf((AdForm) form);
        return load(new ScreenRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    @Override
    public PRRCY lv(Object form, Object listener) {
        String[] slot = slotOf((AdForm) form);
        return load(new RewardRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    @Override
    public PRRCY lfv(Object form, Object listener) {
        String[] slot = slotOf((AdForm) form);
        return load(new PlainRequest((AdForm) form, listener, slot[0], slot[1], slot[2]), listener);
    }

    /** No network handler serves banners. */
    @Override
    public PRRCY lb(Object form, Object listener) {
        return noHandler(listener, "banner");
    }

    /** No network handler serves a feed as AdView (their feed handlers answer NativeAdData). */
    @Override
    public PRRCY lne(Object form, Object listener) {
        return noHandler(listener, "feed list");
    }

    /** {network, appId, slotId} of the form's code id. */
    String[] slotOf(AdForm form) {
        String value = System.getProperty(SLOT_PROPERTY + form.getCodeId());
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(",", -1);
            if (parts.length == 3) {
                return new String[]{parts[0].trim(), parts[1].trim(), parts[2].trim()};
            }
        }
        // Reached for a missing setting, an empty one, or one with the wrong number of parts.
        return new String[]{SOURCE_API, appName, form.getCodeId()};
    }

    private PRRCY load(BaseRequest request, Object listener) {
        AdHandler handler = handlerOf(request);
        AdLog.logDebug(TAG, "source = %s, slot = %s, handler = %s", request.getSource(), request.getSlotId(), handler);
        // Identity check against the shared EMPTY handler, which handlerOf returns for a source it
        // does not know.
        if (handler == AdHandler.EMPTY) {
            // Example: the source "Gdt" matches nothing, because names are compared
            // case-sensitively, so the error message names "Gdt SplashRequest".
            return noHandler(listener, request.getSource() + " " + request.getClass().getSimpleName());
        }
        // load returns null whether or not the handler finds an ad; the request carries the
        // listener that hears the result.
        handler.load(request);
        return null;
    }

    private AdHandler handlerOf(BaseRequest request) {
        String source = request.getSource();
        if (SOURCE_BAIDU.equals(source)) {
            // The three network factories share the simple name AdapterFactory, so each one is
            // written with its full package name.
            return com.zenreren.sdk.aip.adapter.AdapterFactory.createAdapter(request);
        } else if (SOURCE_GDT.equals(source)) {
            return com.zenreren.sdk.aip.adapter.factory.AdapterFactory.createAdapter(request);
        } else if (SOURCE_CSJ.equals(source)) {
            return com.zenreren.sdk.aip.core.toutiao.AdapterFactory.createAdapter(request);
        } else if (SOURCE_API.equals(source)) {
            return HandlerFactory.createHandler(request);
        }
        return AdHandler.EMPTY;
    }

    private PRRCY noHandler(Object listener, String what) {
        // A listener of any other type gets no answer at all, and the call still returns null.
        if (listener instanceof AdBaseListener) {
            ((AdBaseListener) listener).onAdError(new ErrorInfo(ErrorCode.Api.ERROR_NOTFOUND_SOURCE, "没有广告源: " + what));
        }
        return null;
    }
}
