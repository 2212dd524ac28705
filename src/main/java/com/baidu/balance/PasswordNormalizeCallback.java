/*
 * Account normalization listener. Success refreshes the owner's login state; failure finishes the
 * owner activity and ignores the message.
 */
package com.baidu.balance;

import com.baidu.wallet.core.utils.PassUtil;

/**
 * 账号校验的回调：通过后刷新，否则关闭页面
 */
class PasswordNormalizeCallback implements PassUtil.IPassNormalizeListener {
    final WalletBalanceActivity owner;

    PasswordNormalizeCallback(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onNormalizeSucceed() {
        owner.refreshLoginState();
    }

    @Override
    public void onNormalizeFailed(String message) {
        owner.finish();
    }
}
