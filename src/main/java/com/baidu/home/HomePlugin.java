/*
 * Plugin class for the home page; its onCreate adds nothing to the base Plugin behavior.
 */
package com.baidu.home;

import android.os.Bundle;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;

/**
 * 首页插件类。
 */
public final class HomePlugin extends Plugin {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
