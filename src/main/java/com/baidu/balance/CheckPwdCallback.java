/*
 * Password-check listener that asks the owner to bind a card once the check passes.
 */
package com.baidu.balance;

import com.baidu.wallet.base.controllers.PasswordController;

/**
 * 支付密码校验的回调：通过后绑卡
 */
class CheckPwdCallback implements PasswordController.ICheckPwdListener {
    final WalletBalanceActivity owner;

    CheckPwdCallback(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onCheckSucceed() {
        owner.doBindCard();
    }

    /**
     * A failed check does nothing, and the message is dropped.
     */
    @Override
    public void onCheckFailed(String message) {
    }
}
