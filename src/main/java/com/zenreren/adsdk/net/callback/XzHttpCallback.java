/*
 * Turns the raw response string into a typed value before handing it to subclasses: success runs
 * through genClazz into onReqSuc, and failure passes the message straight to onReqFail. The target
 * type is read from the generic argument of the callback's direct superclass, so the callback must
 * be a direct subclass with a concrete type, such as an anonymous new XzHttpCallback<String>(){}.
 */
package com.zenreren.adsdk.net.callback;

import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.BuildConfig;

public abstract class XzHttpCallback<T> implements IJkHttpCallback {

    private T genClazz(String resp, final XzHttpCallback<T> callback){
        try {
            // For new XzHttpCallback<AdSourceResponse>(){}, the first type argument is
            // AdSourceResponse and Gson parses into it. A subclass of a subclass has a
            // non-parameterized superclass, so the cast throws, the catch swallows it, and the
            // method returns null.
            ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
            if (type != null){
                // 对实例化的泛型判断下
                Type superClass = type.getActualTypeArguments()[0];
                // String skips Gson, so the raw text arrives unchanged.
                if (superClass == String.class){
                    return (T) resp;
                }
                return GsonUtils.get().fromJson(resp, superClass);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReqFailed(String error) {
        onReqFail(error);
    }

    @Override
    public void onReqSuccess(String resp) {

        if (BuildConfig.DEBUG){
            JkLogUtils.w("请求返回: " + resp);
        }

        // onReqSuc receives null when parsing fails, so subclasses must handle a null value.
        onReqSuc(genClazz(resp, this));
    }

    public abstract void onReqFail(String error);
    public abstract void onReqSuc(T data);

}
