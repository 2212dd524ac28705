package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the sign-in service's account check: it logs what it is asked and answers that
 * the account is normal.
 */
public final class PassUtil {
    private static final String TAG = "PassUtil";

    /** Answer of the account check. */
    public interface IPassNormalizeListener {
        void onNormalizeSucceed();

        void onNormalizeFailed(String message);
    }

    private PassUtil() {
    }

    public static void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public static void passNormalized(Activity activity, String message, int code,
            IPassNormalizeListener listener) {
        Log.i(TAG, "passNormalized code=" + code + " message=" + message);
        listener.onNormalizeSucceed();
    }
}
