package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

import java.util.List;
import java.util.Map;

/**
 * 信息流广告数据对象
 */
public interface NativeAdData extends NativeAdLoader, NativeAdDataComm, NativeMediaAdData {

    /**
     * Fields of an interface are always public static final, so this key and the id below are
     * constants shared by every implementation. This interface joins loading, common ad data and
     * media data into one type.
     */
    String KEY_ID_ADCONTAINER = "sdk.interface.CLIENT_ID_ADCONTAINER";
    /**
     * The id comes from the generated R class, so renaming the clt_tag_client_view_adcontainer
     * resource breaks compilation here.
     */
    int VALUE_ID_ADCONTAINER = R.id.clt_tag_client_view_adcontainer;

    /**
     * 信息流广告类型：{@code true} 应用广告，{@code false} 其它广告
     */
    boolean isAppAd();

    /**
     * 绑定广告布局
     *
     * @param container ClientNativeView父容器
     * @param adParam 布局参数（高度、宽度）
     * @param imgParam 主图布局参数（位置、对齐、高度、宽度）
     * @param clickViewList 点击范围，View列表
     * @param clientView 用户自定义的模版布局
     * @param listener 广告事件监听
     * @return 布局容器ClientNativeView
     */
    public View bindView(View container, ViewGroup.LayoutParams adParam, FrameLayout.LayoutParams imgParam,
                         List<View> clickViewList, View clientView, NativeAdListener listener);

    /**
     * 绑定广告布局
     *
     * @param container ClientNativeView父容器
     * @param adParam 布局参数（高度、宽度）
     * @param imgParam 主图布局参数（位置、对齐、高度、宽度）
     * @param clickViewList 点击范围，View列表
     * @param listener 广告事件监听
     * @return 布局容器ClientNativeView
     */
    public View bindView(View container, ViewGroup.LayoutParams adParam, FrameLayout.LayoutParams imgParam,
                         List<View> clickViewList, NativeAdListener listener);

    /**
     * 绑定广告布局
     *
     * @param container ClientNativeView父容器
     * @param adParam 布局参数（高度、宽度）
     * @param imgParam 主图布局参数（位置、对齐、高度、宽度）
     * @param clickViewList 点击范围，View列表
     * @param listener 广告事件监听
     * @param bindExt 广告绑定扩展参数
     * @return 布局容器ClientNativeView
     */
    public View bindView(View container, ViewGroup.LayoutParams adParam, FrameLayout.LayoutParams imgParam,
                         List<View> clickViewList, NativeAdListener listener, Map<String, String> bindExt);


    /**
     * 信息流广告-绑定布局
     *
     * @param bindParam 参见:{@link BindParameter}
     * @return ClientNativeView
     */
    public View bindView(BindParameter bindParam);

    /**
     * 记录广告所在的Activity引用
     */
    public void bindActivity(Activity activity);

    /**
     * 广告是否显示
     */
    public boolean showAdView();

    /**
     * 从暂停恢复
     */
    public void resume();

}
