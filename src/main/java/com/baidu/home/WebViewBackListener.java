/*
 * Back button for HomeWebViewActivity. It hides the soft keyboard first and then runs the
 * activity's normal back handling, so the keyboard is closed before the page goes back.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * webview的back按钮
 */
class WebViewBackListener implements View.OnClickListener {
    final HomeWebViewActivity activity;

    WebViewBackListener(HomeWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        GlobalUtils.hideKeyboard(activity);
        activity.onBackPressed();
    }
}
