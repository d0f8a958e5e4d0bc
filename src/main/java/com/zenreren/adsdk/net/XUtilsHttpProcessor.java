/*
 * Adapts the get and post calls onto xUtils3's x.http(): header and parameter maps are copied into
 * a RequestParams, the request runs asynchronously, and the outcome is relayed to an
 * IJkHttpCallback. The constructor must run before any request, because it is what initializes
 * xUtils with the Application. In both methods an entry whose key is null or empty is taken as the
 * raw request body rather than a named parameter. Only success and error reach the callback;
 * cancellation and completion notifications are dropped.
 */
package com.zenreren.adsdk.net;

import android.app.Application;
import android.text.TextUtils;

import com.zenreren.adsdk.net.callback.IJkHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.Map;
import java.util.WeakHashMap;

import org.xutils.BuildConfig;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilsHttpProcessor implements IHttpProcessor {

    public XUtilsHttpProcessor(Application context){
        x.Ext.init(context);//初始化xUtils3
        // Turns off xUtils' own debug output; it does not affect the BuildConfig.DEBUG checks
        // below.
        x.Ext.setDebug(false);//是否输出debug日志
    }
    @Override
    public void get(String url, final WeakHashMap<String, String> headers, final WeakHashMap<String, Object> params,
                    final IJkHttpCallback callback) {
        RequestParams params1 = new RequestParams(url);
        if (headers != null && headers.size() > 0){
            for (Map.Entry<String, String> entry : headers.entrySet()){
                params1.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (params != null){
            for (Map.Entry<String, Object> entry : params.entrySet()){
                // Named entries become query string parameters. An empty-key entry becomes the
                // body through String.valueOf, so a null value is sent as "null". A WeakHashMap
                // can hold both a null key and a "" key, and each of them calls setBodyContent
                // again.
                if (!TextUtils.isEmpty(entry.getKey())) {//key 为空认为是body
                    params1.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }else {
                    params1.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
            // This is the xUtils library's BuildConfig, not the app's, so it is the library's
            // build flag that decides whether the body is logged.
            if (BuildConfig.DEBUG){
                JkLogUtils.i("请求body : [url = " + url + "] , [body = " + params1.getBodyContent() + "]");
            }
        }
        x.http().get(params1, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback!= null){
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback!= null){
                    // A throwable without a message yields "error:null".
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void post(String url, final WeakHashMap<String, String> headers, final WeakHashMap<String, Object> params,
                     final IJkHttpCallback callback) {
        RequestParams params1 = new RequestParams(url);
        // xUtils takes this value in milliseconds, so the connect timeout is 1,000,000 ms, about
        // 16.7 minutes; get leaves the library default in place.
        params1.setConnectTimeout(1000000);//设置超时
        if (headers != null && headers.size() > 0){
            for (Map.Entry<String, String> entry : headers.entrySet()){
                params1.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (params != null){
            for (Map.Entry<String, Object> entry : params.entrySet()){
                // Named entries are sent as body parameters. An empty key also switches the
                // content type to application/json, which is how callers post a ready-made JSON
                // string.
                if (!TextUtils.isEmpty(entry.getKey())) {//key 为空认为是body
                    params1.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }else {
                    params1.setBodyContentType("application/json");
                    params1.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
        }

        // Unlike get, post logs even when params is null, and then shows whatever body
        // RequestParams holds by default.
        if (BuildConfig.DEBUG){
            JkLogUtils.i("请求body : [url = " + url + "] , [body = " + params1.getBodyContent() + "]");
        }

        x.http().post(params1, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback!= null){
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback!= null){
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
