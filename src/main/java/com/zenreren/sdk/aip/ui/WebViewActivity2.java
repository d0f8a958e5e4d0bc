/*
 * Shows an ad click target inside a hosted screen. start2 or startWithListener packs the title,
 * URL and skip time into an intent and launches ADPACT, naming this class as the plugin. When the
 * host calls ad0002, setupView builds the browser view, reads the extras and binds the views. It
 * then loads an http or https URL in the web view, or hands any other URL to the system and
 * finishes. A positive skip time starts a countdown during which the back key answers 4 instead of
 * 2.
 */
package com.zenreren.sdk.aip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.zenreren.sdk.aip.adimpl.RewardWebView;
import com.zenreren.sdk.aip.ad.bid.AdViewFactory;
import com.zenreren.sdk.aip.splash3.Countdown;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.pi.ADPACT;

import java.util.Map;
import java.util.UUID;

public class WebViewActivity2 extends BaseActivity2 {
    public static final String TAG = "ApiWebViewActivity";
    public String clickUrl;
    public RewardWebView webView ;
    public String title = "";
    /**
     * Static, so every instance shares it and it survives across launches; only startWithListener
     * sets it, and start2 alone leaves the last listener in place.
     */
    public static ActionListener callback;

    public boolean skipEnabled = true;
    /**
     * skipSeconds comes from the skipTime extra; skipEnabled is true only when it is above zero
     * and turns false once the countdown ends.
     */
    public int skipSeconds = 0;

    public Countdown skipTimer;

    public static RewardWebView getWebView(WebViewActivity2 activity) {
        return activity.webView;
    }

    @Override
    public void ad0002(Activity activity, Intent extra, Bundle savedInstance) {
        AdLog.logDebug(TAG, "onCreate ----- ");
        setupView(activity, extra);

    }

    @Override
    public void ad00010(Activity activity) {
        releaseWebView();

        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    @Override
    public int ad00016(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && skipEnabled) {
            return 4;
        }

        return 2;
    }

    /**
     * initViews must run after setContentView, because findViewById goes through the host
     * Activity, and before handleClick, which uses the webView field that initViews assigns.
     */
    private void setupView(Activity activity, Intent extra) {
        View root = AdViewFactory.createBrowserView(activity);
        activity.setContentView(root);

        clickUrl = extra.getStringExtra("mClickUrl");
        title = extra.getStringExtra("title");
        skipSeconds = extra.getIntExtra("skipTime",0);
        skipEnabled = skipSeconds > 0;

        initViews();

        handleClick(root);

    }

    /**
     * Swaps the back button for the skip label for skipSeconds seconds; skipTime 5, for example,
     * passes 5000 ms with a 1000 ms interval.
     */
    private void setupSkipTimer(View root) {
        if (!skipEnabled) {
            return;
        }

        TextView skipButton = root.findViewById(R.id.clt_sdk_browser_skip);
        final View contentView = root.findViewById(R.id.clt_sdk_browser_back);
        skipButton.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        skipTimer = new Countdown(new Countdown.CountdownListener() {
            @Override
            public void onTick3(long millis) {
                AdLog.logDebug(TAG, "handleSplashWithNormal onADTick() , millisUntilFinished = " + millis);
                if (skipButton != null) {
                    long s = millis / 1000;
                    skipButton.setText("返回(" + s + ")");
                }
                // Restores the back button once 600 ms or less remain, so the last tick re-enables
                // back without waiting for onFinished.
                if (millis <= 600) {
                    skipEnabled = false;
                    skipButton.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                skipEnabled = false;
                skipButton.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        }, skipSeconds * 1000, 1000L);
        skipTimer.start();
    }

    /**
     * Any exception, including a null clickUrl, is caught and logged, which also skips the
     * callback and the skip timer.
     */
    private void handleClick(View root) {
        try {
            AdLog.logDebug("clickUrl = ", clickUrl);

            if (clickUrl.startsWith("http:") || clickUrl.startsWith("https:")) {
                webView.loadUrl(clickUrl);

            } else {
                // Non-web schemes go to whichever app handles ACTION_VIEW and this screen is
                // finished; the callback and skip timer below still run.
                Intent mIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse(clickUrl));
                startActivity(mIntent);
                finish();
            }

            if (callback != null) {
                callback.onAction();
            }

            setupSkipTimer(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 初始化ui 资源 */
    private void initViews() {
        View backBtn = findViewById(R.id.clt_sdk_browser_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the web view's history first and closes the screen only when
                // there is nothing left to go back to.
                if (getWebView(WebViewActivity2.this).canGoBack()) {
                    getWebView(WebViewActivity2.this).goBack();
                } else {
                    finish();
                }
            }
        });

        TextView adTitle = findViewById(R.id.clt_sdk_browser_title);
        adTitle.setText(title);

        webView = findViewById(R.id.clt_sdk_browser_web);
        webView.setTitleView(adTitle);

        AdLog.logDebug(TAG, "initView -----title =  " + title);
    }

    /**
     * Stops and blanks the page, then detaches the view from its parent before destroying it;
     * nulling the field makes a repeated call do nothing.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * requestId and skipTime travel as extras; a skipTime of 0 means no countdown.
     */
    public static void start2(Context appContext, String title, String clickUrl, String requestId, int skipTime) {
        Intent intent = new Intent();
        intent.putExtra("mClickUrl", clickUrl);
        intent.putExtra("title", title);
        intent.putExtra("requestId",requestId);
        intent.putExtra("skipTime",skipTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startPact(appContext, intent, WebViewActivity2.class.getName());
    }

    public static void startPact(Context appContext, Intent intent, String plugin) {
        intent.setClass(appContext, ADPACT.class);
        intent.putExtra("com.sdk.extra.PACTCLASSNAME", plugin);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK, which a
        // start from an application context requires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Registers the static callback and opens the page with a random request id and no skip
     * countdown.
     */
    public static void startWithListener(Context appContext, String title, String clickUrl, ActionListener listener) {
        callback = listener;
        start2(appContext, title, clickUrl,UUID.randomUUID().toString(),0);
    }

    /**
     * Callbacks for page events; NO_OP ignores all three for callers that need none.
     */
    public interface WebViewListener {
        void onFinish();

        void onTextChanged(String url);

        void onStatsReport(Map<String, Long> record);

        WebViewListener NO_OP = new WebViewListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTextChanged(String url) {

            }

            @Override
            public void onStatsReport(Map<String, Long> record) {

            }
        };
    }

}
