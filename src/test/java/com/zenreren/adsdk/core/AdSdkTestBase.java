/*
 * Base for the ad SDK tests. Before each test it starts an XzAdServer, points AppUrl's server
 * property at it, runs initSdk and builds a FragmentActivity whose content is a single
 * FrameLayout; after each test it clears the property and stops the server. Subclasses build a
 * model with setting, pass listeners made by events.of to an sdk load call, then wait with
 * events.await on recorded event strings and with awaitReport on reports the server received.
 */
package com.zenreren.adsdk.core;

import static app.ads.AdTestSupport.await;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zenreren.adsdk.core.appinfo.XzSdkInfo;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.net.AppUrl;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.AdTestSupport;
import stubserver.XzAdServer;

/**
 * Starts the ad SDK as the app does (openLog, initSdk, initUnionSdk) against the stand-in ad server, and
 * gives each test a live activity with an ad container and a listener that records its calls.
 */
public abstract class AdSdkTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final XzAdSdkManager sdk = XzAdSdkManager.get();
    /**
     * JUnit makes a new test instance per test, so the recorded list and args start empty in every
     * test.
     */
    protected final Events events = new Events();
    protected XzAdServer server;
    protected FragmentActivity activity;
    protected FrameLayout container;

    @Before
    public void startSdk() {
        server = new XzAdServer();
        server.start();
        // Set before initSdk and any load call, so the SDK's requests go to this test's server.
        System.setProperty(AppUrl.SERVER_PROPERTY, server.baseUrl());
        initSdk();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Starts the SDK again with every network's app id (the app's start gives none). */
    protected void initSdk() {
        sdk.openLog(false);
        HashMap<String, Object> commonInfo = new HashMap<>();
        commonInfo.put("os", "android");
        sdk.initSdk(app, new XzSdkInfo.Builder().setAppCode("wifihome").setChannel("test")
                .setUserId("u1").setCommonInfo(commonInfo).build());
        sdk.initUnionSdk(app, new XzUnionSdkInfo.Builder().setBDSdkAppId("10001").setBDSdkAppName("WiFi Home")
                .setKSSdkAppId("20001").setKSSdkAppName("WiFi Home").setGDTSdkAppId("30001")
                .setTTSdkAppId("40001").setTTSdkAppName("WiFi Home").build());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppUrl.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Sets the location code and an empty common-info map, then returns the same model so it can
     * be passed inline.
     */
    protected static <T extends XzBaseAdSettingModel> T setting(T model, String location) {
        model.setAdLocationCode(location);
        model.setCommonInfo(new HashMap<String, Object>());
        return model;
    }

    /** The report the server got for this action and event, or null. */
    protected JsonObject report(String action, String event) {
        // Returns the first report in the server's order that matches; every report must carry an
        // action and an extendParam.event, otherwise getAsString is called on null.
        for (JsonObject r : server.reports()) {
            if (action.equals(r.get("action").getAsString())
                    && event.equals(r.getAsJsonObject("extendParam").get("event").getAsString())) {
                return r;
            }
        }
        return null;
    }

    protected void awaitReport(final String action, final String event) {
        // Polls through AdTestSupport.await until a matching report has arrived.
        await(() -> report(action, event) != null);
    }

    /** Records every call on the listener interfaces it stands in for, as "method" or "method:arg". */
    protected static class Events implements InvocationHandler {
        /**
         * One string per listener call, in call order.
         */
        public final List<String> list = new ArrayList<>();
        /** The first argument of the latest call of each method. */
        public final HashMap<String, Object> args = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T of(Class<T> type) {
            // The proxy implements only the given interface and sends every call to invoke on this
            // handler.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Methods from Object are answered here without being recorded: equals compares
            // identity, hashCode is the identity hash and toString gives "Events".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Events";
            }
            String event = method.getName();
            // Proxy passes null args for methods without parameters, so those are recorded as the
            // bare method name.
            if (args != null && args.length > 0) {
                Object a = args[0];
                this.args.put(method.getName(), a);
                // Examples: a callback model whose type is "x" gives "onAdShow:x", a list of three
                // gives "onAdLoaded:list3", a View gives ":view", and anything else uses
                // String.valueOf, so null gives ":null".
                event += ":" + (a instanceof XzAdCallbackModel ? ((XzAdCallbackModel) a).getAdType()
                        : a instanceof List ? "list" + ((List<?>) a).size()
                        : a instanceof View ? "view" : String.valueOf(a));
            }
            list.add(event);
            // Every listener method returns null, so this handler only fits listener methods that
            // return void or an object.
            return null;
        }

        /**
         * Matches by prefix against any recorded call, regardless of order.
         */
        public boolean has(String prefix) {
            for (String e : list) if (e.startsWith(prefix)) return true;
            return false;
        }

        public void await(final String prefix) {
            AdTestSupport.await(() -> has(prefix));
        }
    }
}
