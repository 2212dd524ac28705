/*
 * Subclass whose only change to SetPwdPositiveListener is the dialog id it dismisses, 65534.
 */
package com.baidu.balance;

/**
 * 没有银行卡对话框（65534）的添加银行卡按钮：关闭对话框，开始绑卡
 */
class AddBankCardListener extends SetPwdPositiveListener {
    AddBankCardListener(WalletBalanceActivity activity) {
        super(activity, 65534);
    }
}
