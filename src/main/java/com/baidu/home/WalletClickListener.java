/*
 * On click, opens a wallet service through BaiduWallet, passing the clicked view's context, the
 * fixed value 8L and an empty string.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.wallet.api.BaiduWallet;

class WalletClickListener implements View.OnClickListener {
    final HomePage owner;

    WalletClickListener(HomePage p) {
        owner = p;
    }

    @Override
    public void onClick(View v) {
        BaiduWallet.getInstance().accessWalletService(v.getContext(), 8L, "");
    }
}
