/*
 * Page that loads the URL passed in EXTRA_URL into a WebView. Because a WebViewClient is set,
 * followed links load inside this view. The back key steps through the page history before it
 * closes the activity.
 */
package com.baidu.home;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * 首页链接打开的网页
 */
public class HomeWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(this, "wallet_home_webview"));
        webView = (WebView) findViewById(ResUtils.id(this, "wallet_home_webview"));
        // Without a client, a followed link would be handed to another app; the default client
        // keeps it in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        findViewById(ResUtils.id(this, "wallet_home_webview_back"))
                .setOnClickListener(new WebViewBackListener(this));
    }

    /** 先在网页历史中后退，没有历史时关闭页面 */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
