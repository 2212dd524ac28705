package com.baidu.wallet.core.utils;

import android.os.SystemClock;

/**
 * Replacement of the wallet SDK's double-click guard.
 */
public final class CheckUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    private CheckUtils() {
    }

    /** True for a call that comes less than half a second after the last one let through. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - lastClickTime;
        if (0 < delta && delta < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
