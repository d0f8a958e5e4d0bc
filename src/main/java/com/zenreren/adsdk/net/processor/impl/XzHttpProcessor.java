/*
 * Process-wide front for the IHttpProcessor interface: callers use XzHttpProcessor.get(), and the
 * transport that does the work, such as an XUtilsHttpProcessor, is plugged in through
 * setHttpProcessor. Until a transport is set, get and post return without sending anything, and
 * the callback is never called.
 */
package com.zenreren.adsdk.net.processor.impl;

import com.zenreren.adsdk.net.callback.IJkHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;

import java.util.WeakHashMap;

public class XzHttpProcessor implements IHttpProcessor {

    public IHttpProcessor mHttpProcessor;

    //对外提供获取单例接口
    public static XzHttpProcessor get(){
        return XzHttpProcessor.JkHttpProcessorHolder.holder;
    }

    //静态内部类实现单例模式
    public static class JkHttpProcessorHolder{
        /**
         * The JVM creates this instance once, when the holder class is first initialized by get().
         */
        public static XzHttpProcessor holder = new XzHttpProcessor();
    }

    @Override
    public void post(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback) {
        if (mHttpProcessor != null){
            mHttpProcessor.post(url, headers, params, callback);
        }
    }

    public void setHttpProcessor(IHttpProcessor httpProcessor){
        // The new transport applies only to requests made after this call.
        mHttpProcessor = httpProcessor;
    }

    @Override
    public void get(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback) {
        if (mHttpProcessor != null){
            mHttpProcessor.get(url, headers, params, callback);
        }
    }
}
