package com.zenreren.sdk.api;

/**
 * <p>
 * 定义了所有广告相关回调接口父类,如果想要新增一个广告回调接口,那么新增的接口必须继承此父类且在其中添加相关回调方法参数
 * </p>
 */
public interface AdListener {

    /**
     * 空的广告监听器
     */
    AdListener EMPTY = new AdListener() {};
}
