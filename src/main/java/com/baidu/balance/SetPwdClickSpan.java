/*
 * Clickable span that opens dialog 3 on the owner's activity with an empty message. The confirm
 * button of dialog 3 is handled by SetPwdPositiveListener.
 */
package com.baidu.balance;

import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * 设置密码提示中的链接：显示设置密码对话框
 */
class SetPwdClickSpan extends ClickableSpan {
    final WalletBalanceActivity owner;

    SetPwdClickSpan(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View widget) {
        GlobalUtils.safeShowDialog(owner.mAct, 3, "");
    }
}
