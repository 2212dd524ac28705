package com.baidu.wallet.api;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.base.datamodel.AccountManager;

/**
 * Stand-in for the wallet API of the host app. Sign-in answers at once with the token of the
 * system property wallet.login.token; the other services only log what they are asked.
 */
public final class BaiduWallet {
    private static final String TAG = "WalletApi";
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    private BaiduWallet() {
    }

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return getLoginData() != null;
    }

    /** The signed-in user's token; null when signed out. */
    public String getLoginData() {
        return AccountManager.getInstance(null).getToken();
    }

    public void login(ILoginBackListener listener) {
        Log.i(TAG, "login");
        listener.onSuccess(0, System.getProperty("wallet.login.token", "user-token"));
    }

    public void checkTransRecords(Context context) {
        Log.i(TAG, "checkTransRecords");
    }

    public void accessWalletService(Context context, long service, String extra) {
        Log.i(TAG, "accessWalletService " + service + " " + extra);
    }

    public void handlerWalletError(int errorCode) {
        Log.i(TAG, "handlerWalletError " + errorCode);
    }
}
