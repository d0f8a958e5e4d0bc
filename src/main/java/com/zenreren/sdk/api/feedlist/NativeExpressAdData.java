/*
 * Describes one loaded template ad item: its View, plus two render calls, one of which also takes
 * a listener for video events. The item extends ObjectPoolItem.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.api.hp.ObjectPoolItem;

/**
 * 信息流模板广告数据
 */
public interface NativeExpressAdData extends ObjectPoolItem {

    public View getView();
    public void render(Activity activity, NativeExpressAdListener adListener);
    public void render(Activity activity, NativeExpressAdListener adListener, NativeExpressAdMediaListener mediaListener);

}
