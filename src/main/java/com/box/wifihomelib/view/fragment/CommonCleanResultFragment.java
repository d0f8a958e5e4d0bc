/*
 * Shows a result screen after a cleaning action. It has a title and subtitle from the arguments, a
 * list of other features the user can launch, and a web view for feed pages, and it also listens
 * for ad show and close events. onViewReady reads the arguments first, then fills the views and
 * builds the list; the list is skipped when the "isFinish" argument sets finishOnClose. When that
 * flag is set, the result of the reward-video preload, an ad close or an ad error all finish the
 * host activity through finishActivityIfFlagged. Clicking a list item starts the matching
 * activity, in some cases after a storage permission request, and in most cases finishes the
 * current activity.
 */
package com.box.wifihomelib.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.entity.CommonCleanEntity;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.WebViewActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ad.callback.AdShowCloseListener;
import app.ad.callback.PreloadListener;
import app.ads.AdManager;
import app.clean.detail.CommonCleanAdapter;
import app.sysevent.SystemEventManager;
import app.stat.StatCollector;
import app.ui.nav.JumpHelper;
import app.util.ToastUtils;
import app.lib.core.base.BaseFragment;
import app.util.config.AppConfigManager;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.lib.core.ad.NativeAdHelper;
import shared.core.common.feature.scene.AdSceneFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommonCleanResultFragment extends BaseFragment implements
    AdShowCloseListener {
  @BindView(R.id.cl_feeds)
  public ConstraintLayout mClFeeds;
  @BindView(R.id.tv_subtitle)
  public TextView mTvSubtitle;
  @BindView(R.id.tv_title)
  public TextView mTvTitle;
  @BindView(R.id.web_view)
  public WebView mWebView;
  public AdSceneFactory adScene;
  public CharSequence title;
  public String toolbarTitle;
  public CharSequence subtitle;
  public CommonCleanAdapter cleanAdapter;
  public String webUrl;
  /**
   * Static, so the value is shared by every instance; it starts empty, and openWifiOptimize acts
   * only once it is non-empty.
   */
  public static String wifiName = "";
  /**
   * When true, the feature list is not built, and preload, ad-close and ad-error callbacks finish
   * the host activity.
   */
  public boolean finishOnClose = false;


  /**
   * Uses an empty toolbar title, so no list entry is removed, and does not finish on close.
   */
  public static CommonCleanResultFragment newInstance(CharSequence title,
      CharSequence subtitle, AdSceneFactory adScene) {
    return newInstanceFull(title, subtitle, "", false, adScene);
  }

  private AdSceneFactory resolveAdScene() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return adScene;
    }

    Intent intent = activity.getIntent();
    int code = 0;
    if (intent != null) {
      code = NativeAdHelper.getSourceType(intent);
    }
    if (NativeAdHelper.isExternalSource(code)) {
      return AdSceneFactory.NATIVE_EXTERNAL_CLEAN_RESULT;
    }

    return adScene;
  }

  public static CommonCleanResultFragment newInstanceFinishing(CharSequence title,
      CharSequence subtitle, boolean isFinish, AdSceneFactory adScene) {
    return newInstanceFull(title, subtitle, "", isFinish, adScene);
  }

  public static CommonCleanResultFragment newInstanceWithToolbar(CharSequence title,
      CharSequence subtitle,
      String toolbarTitle, AdSceneFactory adScene) {
    return newInstanceFull(title, subtitle, toolbarTitle, false, adScene);
  }

  /**
   * adScene must be non-null because getAdSceneDesc is called on it. The scene is stored as its
   * description string and rebuilt in readArguments with createAdScene. The "toobBarTitle" key
   * must match the one readArguments uses.
   */
  public static CommonCleanResultFragment newInstanceFull(CharSequence title,
      CharSequence subtitle, String toolbarTitle,
      boolean isFinish, AdSceneFactory adScene) {
    CommonCleanResultFragment fragment = new CommonCleanResultFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence("args_title", title);
    bundle.putCharSequence("args_subtitle", subtitle);
    bundle.putString("args_ad_scene", adScene.getAdSceneDesc());
    bundle.putString("toobBarTitle", toolbarTitle);
    bundle.putBoolean("isFinish", isFinish);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_common_clean_result;
  }

  public RecyclerView recyclerView;
  public List<CommonCleanEntity> cleanEntities = new ArrayList();

  @Override
  public void onViewReady(View rootView) {
    super.onViewReady(rootView);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_common);

    // Order matters: bindTitles and setupCleanList read the fields that readArguments fills.
    readArguments();
    bindTitles();
    setupCleanList();

    reportSceneEvent();

    JumpHelper.jumpFinish(getActivity(), "show_reward_video", false);
    // The preload runs only when ControlManager allows "clearafter". Success or failure is stored
    // under "show_reward_video", and both outcomes then call finishActivityIfFlagged. The context
    // is cast to Activity, so the host must be an activity.
    if (ControlManager.getInstance().canShow("clearafter")) {
      AdManager.getInstance().preloadRewardVideo((Activity) getContext(), "clearafter", new PreloadListener() {
        @Override
        public void preloadSuccess() {
          AppConfigManager.getInstance().put("show_reward_video", true);
          finishActivityIfFlagged();
        }

        @Override
        public void preloadFailed(String msg) {
          AppConfigManager.getInstance().put("show_reward_video", false);
          finishActivityIfFlagged();
        }
      });
    }
  }

  /**
   * Installed by loadWebUrl; it keeps only the feed page itself inside this web view.
   */
  public class ResultWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
      // Only webUrl with "?chk=1" appended loads here. Any other URL returns true, which cancels
      // the load in this view, and the URL is opened in WebViewActivity instead.
      if (url.equals(webUrl + "?chk=1")) {
        return false;
      }

      // Any other link opens in its own activity
      if (getContext() == null) {
        return true;
      }
      WebViewActivity.start(getContext(), url, "资讯详情");
      return true;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // The bound view may already be cleared when a late page callback arrives, so the feed
      // container is shown only if it still exists.
      if (mClFeeds != null) {
        mClFeeds.setVisibility(View.VISIBLE);
      }

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      if (mClFeeds != null) {
        mClFeeds.setVisibility(View.GONE);
      }
    }
  }

  private void setupCleanList() {
    // With finishOnClose set, the recycler view is left without an adapter.
    if (finishOnClose) {
      return;
    }
    cleanEntities.add(
        new CommonCleanEntity("强力加速", "加速你的手机，提高系统流畅度", "强力加速", "#FD8053",
            R.drawable.ic_home_fragment2_speed2));
    cleanEntities.add(
        new CommonCleanEntity("深度清理", "深度清理手机里无用的文件，释放更多空间", "立即清理", "#FEA803",
            R.drawable.ic_home_fragment2_clean2));
    cleanEntities
        .add(new CommonCleanEntity("防蹭网", "一键加速手机WiFi，让网速飞起来", "立即扫描", "#6A9BFF",
            R.drawable.ic_home_fragment1_security2));
    cleanEntities.add(new CommonCleanEntity("手机降温", "优化手机使用情况，降低电机文图", "强力加速", "#71B461",
        R.drawable.ic_home_fragment2_cool2));
    cleanEntities.add(new CommonCleanEntity("网络测速", "检测网络质量，更多解决网络卡顿", "网络测速", "#00D7BE",
        R.drawable.ic_home_fragment1_test2));

    // Removes at most one entry, the first whose title contains the toolbar title or is contained
    // in it, so the feature just used is not offered again. For example, a toolbar title equal to
    // an entry's title removes that entry. The break is needed because continuing a for-each loop
    // after remove would throw ConcurrentModificationException.
    for (CommonCleanEntity commonCleanEntity : cleanEntities) {
      if (!TextUtils.isEmpty(toolbarTitle) && (commonCleanEntity.getTitle().contains(toolbarTitle)
          || toolbarTitle.toString().contains(commonCleanEntity.getTitle()))) {
        cleanEntities.remove(commonCleanEntity);
        break;
      }
    }
    cleanAdapter = new CommonCleanAdapter(null);
    recyclerView.setAdapter(cleanAdapter);
    cleanAdapter.setOnItemClickListener(new BaseCommonAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseCommonAdapter baseAdapter, View view, int position) {
        // The adapter is given this same list after the removal, so position indexes cleanEntities
        // directly.
        CommonCleanEntity commonCleanEntity = cleanEntities.get(position);
        if ("强力加速".equals(commonCleanEntity.getTitle())) {
          AnimationActivity.start(getActivity(), false);
          getActivity().finish();
        } else if ("深度清理".equals(commonCleanEntity.getTitle())) {
          // The deep-clean entry does not finish here; CleanPermissionCallback finishes the
          // activity once permission is granted.
          requestCleanPermission(getActivity());
        } else if ("防蹭网".equals(commonCleanEntity.getTitle())) {
          WifiAntiRubNetActivity.start(getActivity());
          getActivity().finish();
        } else if ("手机降温".equals(commonCleanEntity.getTitle())) {
          CoolingActivity.start(getActivity(), false);
          getActivity().finish();
        } else if ("网络测速".equals(commonCleanEntity.getTitle())) {
          requestSpeedTestPermission();
        } else if ("WiFi-加速".equals(commonCleanEntity.getTitle())) {
          openWifiOptimize();
        }

      }
    });
    cleanAdapter.setItems(cleanEntities);
  }


  /**
   * Only forwards to requestStoragePermission; it is static so it can be called with any
   * FragmentActivity.
   */
  public static void requestCleanPermission(FragmentActivity requireActivity) {
    requestStoragePermission(requireActivity);
  }


  public static void requestStoragePermission(FragmentActivity activity) {
    Disposable subscribe = new RxPermissions(activity)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new CleanPermissionCallback(activity));
    // The subscription is handed to BaseActivity so it can be disposed with that activity; any
    // other activity type leaves it unregistered.
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).addListener(subscribe);
    }
  }

  /**
   * Static and holding the activity explicitly, so the callback needs no fragment reference.
   */
  public static class CleanPermissionCallback implements Consumer<Boolean> {
    public final FragmentActivity activity;

    public CleanPermissionCallback(FragmentActivity requireActivity) {
      this.activity = requireActivity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
      if (aBoolean) {
        // On grant, it sets the "tab_cutover" flag before finishing the activity; on denial, it
        // shows a toast and the activity stays open.
        AppConfigManager.getInstance().put("tab_cutover", true);
        activity.finish();
      } else {
        ToastUtils.show("App需要授予存储权限深度清理!");
      }
    }
  }

  private void openWifiOptimize() {
    // Shows a toast when the Wi-Fi state is DISCONNECTED. It starts WifiOptimizeActivity only when
    // the state is CONNECTED and wifiName is known; any other state does nothing.
    if (SystemEventManager.wifiState == NetworkInfo.State.DISCONNECTED) {
      ToastUtils.show("请先打开wifi");
    } else if (SystemEventManager.wifiState == NetworkInfo.State.CONNECTED &&
        !TextUtils.isEmpty(wifiName)) {
      WifiOptimizeActivity.start(getActivity(), wifiName, false);
      getActivity().finish();
    }
  }

  private void requestSpeedTestPermission() {

    // RxPermissions is built on the fragment, and addDisposable ties the subscription to the
    // fragment's lifetime.
    addDisposable(new RxPermissions(this)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new SpeedTestPermissionCallback()));
  }

  /**
   * Shared by the preload callbacks and the ad error and close callbacks; the null check covers a
   * fragment that is already detached.
   */
  private void finishActivityIfFlagged() {
    if (finishOnClose) {
      Activity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
    }
  }

  private void bindTitles() {
    mTvTitle.setText(title);
    mTvSubtitle.setText(subtitle);
    // LinkMovementMethod makes any link spans in the subtitle clickable.
    mTvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void reportSceneEvent() {
    String eventName = null;

    switch (adScene) {
      case NATIVE_CLEAN_RUBBISH:
      case NATIVE_CLEAN_SHORT_VIDEO:
      case NATIVE_ACCELERATE:
      case NATIVE_COOLING:
        break;

      case NATIVE_CLEAN_WX:
        break;

      case NATIVE_CLEAN_QQ:
        break;
    }

    if (!TextUtils.isEmpty(eventName)) {
      StatCollector.init(eventName).printUploadTag();
    }
  }

  @Override
  public void onAdLoaded() {

  }

  /**
   * An inner class, so it reaches the host activity through getActivity of the enclosing fragment.
   */
  public class SpeedTestPermissionCallback implements Consumer<Boolean> {
    @Override
    public void accept(Boolean aBoolean) throws Exception {
      if (aBoolean) {
        getActivity().finish();
        WifiSpeedTestActivity.startFromActivity(getActivity());
      } else {
        ToastUtils.show("App需要授予存储权限测速!");
      }
    }
  }

  @Override
  public void onAdShow() {

  }

  /**
   * An ad error ends the screen the same way an ad close does.
   */
  @Override
  public void onAdError(String msg) {
    finishActivityIfFlagged();
  }

  @Override
  public void onAdClose() {
    finishActivityIfFlagged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The web view is detached from its parent before destroy(), because a WebView should be
    // destroyed only after it has been removed from the view hierarchy.
    if (mWebView != null) {
      mWebView.setWebChromeClient(null);
      if (mWebView.getParent() != null) {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
      }
      mWebView.destroy();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Must run after the views are bound, because mWebView is used without a null check. The stored
   * webUrl is what ResultWebViewClient compares against.
   */
  public void loadWebUrl(String url) {
    webUrl = url;
    mWebView.setWebViewClient(new ResultWebViewClient());
    mWebView.loadUrl(webUrl);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void readArguments() {
    // Without arguments, every field keeps its default, and adScene stays null.
    if (getArguments() != null) {
      Bundle bundle = getArguments();
      title = bundle.getCharSequence("args_title");
      subtitle = bundle.getCharSequence("args_subtitle");
      toolbarTitle = bundle.getString("toobBarTitle");
      finishOnClose = bundle.getBoolean("isFinish", false);
      adScene = AdSceneFactory.createAdScene(bundle.getString("args_ad_scene"));
      JkLogUtils.e("KXR", "CommonCleanResultFragment isFinish:" + finishOnClose);
    }
  }

}
