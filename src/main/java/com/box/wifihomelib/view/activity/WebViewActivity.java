/*
 * Shows one URL in a WebView under a header. start packs the url and title into the intent, and
 * initView2 reads them back to set the title and load the page.
 */
package com.box.wifihomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.widget.CommonHeaderView;

/**
 * A web page with a title bar (agreement, privacy policy, news detail).
 */
public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The keys "url" and "title" must match the ones read in initView2.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        // A missing title extra gives null, which TextView shows as empty text.
        headerView.setTitle(getIntent().getStringExtra("title"));
        headerView.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The page loads once at creation; nothing here restores scroll position or history after
        // recreation.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
