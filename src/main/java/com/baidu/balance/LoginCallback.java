/*
 * Login listener for the balance page. On success it first saves the login type and token through
 * AccountManager, then asks the owner to refresh its login state.
 */
package com.baidu.balance;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

/**
 * 余额页登录的回调：保存登录信息后刷新页面；登录失败时页面不变
 */
class LoginCallback implements ILoginBackListener {
    final WalletBalanceActivity owner;

    LoginCallback(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onSuccess(int type, String token) {
        AccountManager.getInstance(owner.mAct).saveBdussOrToken(type, token);
        owner.refreshLoginState();
    }

    @Override
    public void onFail(int code, String message) {
    }
}
