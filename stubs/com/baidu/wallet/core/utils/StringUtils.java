package com.baidu.wallet.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Replacement of the wallet SDK's text helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** An amount in fen as text to yuan with two decimals: "12345" gives "123.45". */
    public static String fen2Yuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "0.00";
        }
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
