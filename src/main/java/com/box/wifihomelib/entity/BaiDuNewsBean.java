/*
 * A plain row holder. getItemType returns the same field as getType, so the feed adapter and other
 * callers see one value.
 */
package com.box.wifihomelib.entity;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import app.util.adapter.feed.FeedItem;

/**
 * One row of a news feed: its type picks the row layout of NewsCardAdapter (0 a content-union
 * item, 1 the other card), and the content-union item it shows.
 */
public class BaiDuNewsBean implements FeedItem {

    private int type;
    private IBasicCPUData iBasicCPUData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IBasicCPUData getiBasicCPUData() {
        return iBasicCPUData;
    }

    public void setiBasicCPUData(IBasicCPUData iBasicCPUData) {
        this.iBasicCPUData = iBasicCPUData;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
