/*
 * Forwards both bind-card outcomes from the pay SDK, unchanged, to the balance activity methods of
 * the same names.
 */
package com.baidu.balance;

import com.baidu.paysdk.api.BaiduPay;

/**
 * 绑卡结果交给余额页
 */
class BindCardCallback implements BaiduPay.IBindCardCallback {
    final WalletBalanceActivity owner;

    BindCardCallback(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onChangeSucceed() {
        owner.onChangeSucceed();
    }

    @Override
    public void onChangeFailed(String message) {
        owner.onChangeFailed(message);
    }
}
