package com.baidu.wallet.core.plugins.pluginfake;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the host app's plugin base: the host creates a plugin and calls onCreate when it
 * loads it; the plugin's pages then open in PluginHostActivity.
 */
public class Plugin {
    public void onCreate(Bundle savedInstanceState) {
        Log.i("Plugin", "loaded " + getClass().getName());
    }
}
