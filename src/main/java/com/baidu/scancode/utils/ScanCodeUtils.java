package com.baidu.scancode.utils;

import android.text.TextUtils;

/**
 * Helpers of the scan-code requests.
 */
public final class ScanCodeUtils {
    private ScanCodeUtils() {
    }

    /** A token is valid when it holds something other than blanks. */
    public static boolean isValidToken(String token) {
        // E.g. null, "" and "   " are invalid; " a " is valid.
        return !TextUtils.isEmpty(token) && token.trim().length() > 0;
    }
}
