/*
 * Handles the result of the unified login page. On success it stores the returned credential
 * through AccountManager and then refreshes the owning HomePage, so the refresh runs after the
 * credential is saved. Failures are ignored.
 */
package com.baidu.home;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

/**
 * 统一登陆页面返回调结果
 */
class LoginCallback implements ILoginBackListener {
    final HomePage owner;

    LoginCallback(HomePage p) {
        owner = p;
    }

    @Override
    public void onSuccess(int type, String token) {
        AccountManager.getInstance(owner.mAct).saveBdussOrToken(type, token);

        owner.refresh();
    }

    @Override
    public void onFail(int code, String message) {}

}
