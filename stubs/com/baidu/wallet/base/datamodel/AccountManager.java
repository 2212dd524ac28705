package com.baidu.wallet.base.datamodel;

import android.content.Context;

/**
 * Replacement of the wallet SDK's account keeper: it holds the sign-in (type and token) for the
 * life of the process.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private int type;
    private String token;

    private AccountManager() {
    }

    public static AccountManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void saveBdussOrToken(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public synchronized void logout() {
        token = null;
    }

    /** The token of the sign-in; null when signed out. */
    public synchronized String getToken() {
        return token;
    }
}
