package com.baidu.paysdk.storage;

import android.content.Context;

/**
 * Replacement of the pay SDK's preferences: the signed-in user's key, that of PayStorage;
 * empty when signed out.
 */
public final class PayPreferences {
    private PayPreferences() {
    }

    public static String getUserKey(Context context) {
        return PayStorage.getUserId(context);
    }
}
