package com.baidu.wallet.core;

import android.content.Context;

/**
 * Replacement of the wallet SDK's server configuration. The wallet server's base URL is the
 * system property wallet.host, which points at this machine.
 */
public final class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public static DebugConfig getInstance(Context context) {
        return INSTANCE;
    }

    public String getWalletHttpsHost() {
        return System.getProperty("wallet.host", "http://localhost:8765");
    }
}
