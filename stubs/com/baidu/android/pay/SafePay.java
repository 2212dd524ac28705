package com.baidu.android.pay;

import android.util.Log;

/**
 * Stand-in for the security library that encrypts sensitive values for the wallet server: it
 * leaves them in the clear and names no key.
 */
public final class SafePay {
    private static final SafePay INSTANCE = new SafePay();

    private SafePay() {
    }

    public static SafePay getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        return text;
    }

    public String getKey() {
        Log.i("SafePay", "getKey");
        return "";
    }
}
