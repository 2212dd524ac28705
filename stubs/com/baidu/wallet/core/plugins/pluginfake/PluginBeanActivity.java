package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Stand-in for the host app's plugin page: not an Activity itself, it runs inside the host
 * Activity mAct (PluginHostActivity), which hands it its lifecycle, dialogs, back key and
 * results. It receives the replies of the beans it starts.
 */
public class PluginBeanActivity implements IBeanResponseCallback {
    /** The host Activity this page runs in. */
    public Activity mAct;
    /** Message of the prompt dialog about to be shown. */
    protected String mDialogMsg;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutId) {
        mAct.setContentView(layoutId);
    }

    public View findViewById(int id) {
        return mAct.findViewById(id);
    }

    /** Shows the string resource of that name as the action bar's title. */
    public void initHomeActionBar(String titleName) {
        mAct.setTitle(ResUtils.getString(mAct, titleName));
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** -1 is the loading dialog; any other id a prompt dialog. */
    public Dialog onCreateDialog(int id) {
        if (id == -1) {
            ProgressDialog dialog = new ProgressDialog(mAct);
            dialog.setCancelable(false);
            return dialog;
        }
        return new PromptDialog(mAct);
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    /** True when the back key is handled; by default the page closes. */
    public boolean onBackPressed() {
        finish();
        return true;
    }

    public void finish() {
        mAct.finish();
    }

    public void setResult(int resultCode) {
        mAct.setResult(resultCode);
    }

    public Activity getActivity() {
        return mAct;
    }

    public void startActivity(Intent intent) {
        mAct.startActivity(toHost(intent));
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mAct.startActivityForResult(toHost(intent), requestCode);
    }

    /** A target that is a plugin page opens in the host Activity. */
    private Intent toHost(Intent intent) {
        ComponentName target = intent.getComponent();
        try {
            if (target != null && PluginBeanActivity.class
                    .isAssignableFrom(Class.forName(target.getClassName()))) {
                intent.putExtra(PluginHostActivity.EXTRA_PAGE, target.getClassName());
                intent.setClass(mAct, PluginHostActivity.class);
            }
        } catch (ClassNotFoundException e) {
            // not a class of this app: the intent goes as it is
        }
        return intent;
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMessage) {
        GlobalUtils.safeDismissDialog(mAct, -1);
        GlobalUtils.toast(mAct, errorMessage);
    }
}
