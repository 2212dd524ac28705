/*
 * Subclass whose only change to SetPwdPositiveListener is the dialog id it dismisses, 65533.
 */
package com.baidu.balance;

/**
 * 没有支付密码对话框（65533）的设置密码按钮：关闭对话框，开始绑卡
 */
class WithdrawSetPwdListener extends SetPwdPositiveListener {
    WithdrawSetPwdListener(WalletBalanceActivity activity) {
        super(activity, 65533);
    }
}
