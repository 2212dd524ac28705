package com.baidu.wallet.base.stastics;

import android.util.Log;

/**
 * Stand-in for the wallet SDK's statistics service: it logs each event.
 */
public final class PayStatisticsUtil {
    private PayStatisticsUtil() {
    }

    public static void onEvent(String eventName, String eventId) {
        Log.i("PayStatisticsUtil", eventName + " " + eventId);
    }
}
