/*
 * Hides the owner's charge tip. INVISIBLE keeps the tip's layout space, unlike GONE.
 */
package com.baidu.balance;

import android.view.View;

/**
 * 查看交易记录后隐藏已读的到账提示
 */
class CheckTransRunnable implements Runnable {
    final WalletBalanceActivity owner;

    CheckTransRunnable(WalletBalanceActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.chargeTipText.setVisibility(View.INVISIBLE);
    }
}
