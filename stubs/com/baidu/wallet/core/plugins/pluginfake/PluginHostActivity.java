package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the host app's Activity that runs plugin pages: it creates the PluginBeanActivity
 * named by EXTRA_PAGE, lets it run in this Activity, and hands it every lifecycle call, dialog,
 * the back key and activity results.
 */
public class PluginHostActivity extends Activity {
    /** Class name of the plugin page to run. */
    public static final String EXTRA_PAGE = "plugin_page";

    private PluginBeanActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            page = (PluginBeanActivity) Class.forName(getIntent().getStringExtra(EXTRA_PAGE))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no plugin page in " + getIntent(), e);
        }
        page.mAct = this;
        page.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        page.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return page.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        page.onPrepareDialog(id, dialog);
    }

    @Override
    public void onBackPressed() {
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
