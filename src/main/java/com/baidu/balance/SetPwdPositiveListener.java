/*
 * Click handler used by three dialogs. It dismisses the dialog whose id it was built with, then
 * starts card binding on the owner. The one-argument constructor uses id 3.
 */
package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * 设置密码对话框（3）的确定按钮：关闭对话框，开始绑卡
 */
class SetPwdPositiveListener implements View.OnClickListener {
    final WalletBalanceActivity owner;
    /**
     * This is the id that onClick dismisses, so it must match the dialog the button belongs to.
     */
    private final int dialogId;

    SetPwdPositiveListener(WalletBalanceActivity activity) {
        this(activity, 3);
    }

    SetPwdPositiveListener(WalletBalanceActivity activity, int dialogId) {
        owner = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(owner.mAct, dialogId);
        owner.startBindCard();
    }
}
