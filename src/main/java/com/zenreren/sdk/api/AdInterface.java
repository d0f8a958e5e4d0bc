package com.zenreren.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * <p>
 * 此接口定义了最基础的广告接口,所有继承此接口的广告实现类必须实现此接口定义的方法
 * </p>
 **/
public interface AdInterface {

    /**
     * 展示广告
     *
     * @return 是否可以展示广告 true: 成功 false: 失败
     */
    boolean show();

    /**
     * 在指定容器中展示广告
     *
     * @param parent 广告显示容器<br>
     * @return 是否可以展示广告 true: 成功 false: 失败
     */
    boolean show(ViewGroup parent);

    /**
     * 在指定 activity 中展示广告
     *
     * @param activity 当前获取广告的 activity
     * @return 是否可以展示广告 true: 成功 false: 失败
     */
    boolean show(Activity activity);

    /**
     * 获取广告的附加信息
     *
     * @return 可能为null
     */
    AdBundle getAdExtras();

    /**
     * 一个空的广告实例，当默认返回此值时，表示广告已经不可用
     */
    AdInterface EMPTY = new AdInterface() {
        // Every show variant returns false, so callers can treat EMPTY as an ad that cannot be
        // displayed.
        @Override
        public boolean show(ViewGroup parent) {
            return false;
        }

        @Override
        public boolean show() {
            return false;
        }

        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public AdBundle getAdExtras() {
            // Returns null rather than AdBundle.EMPTY; check for null before calling
            // getStringExtra.
            return null;
        }
    };
}
