package com.baidu.paysdk.storage;

import android.content.Context;

import com.baidu.wallet.api.BaiduWallet;

/**
 * Replacement of the pay SDK's user storage: the signed-in user's id is the sign-in token;
 * empty when signed out.
 */
public final class PayStorage {
    private PayStorage() {
    }

    public static String getUserId(Context context) {
        String token = BaiduWallet.getInstance().getLoginData();
        return token == null ? "" : token;
    }
}
