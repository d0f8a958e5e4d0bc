package com.zenreren.sdk.api.feedlist;

/**
 * load returns a boolean and also reports its result through the AdLoadListener it is given.
 */
public interface NativeAdLoader {

    /**
     * 广告数据是否已经加载完成、是否可用
     */
    public boolean isLoaded();

    /**
     * 加载广告，结果通过{@link AdLoadListener}回调
     * @param loadListener 成功与否回调{@link AdLoadListener}
     */
    public boolean load(AdLoadListener loadListener);

}
