package com.baidu.wallet.core.beans;

/**
 * Replacement of the wallet SDK's flags, which the host app sets when it loads a plugin.
 */
public final class BeanConstants {
    public static boolean isBalancePlugin;
    public static boolean mHasHomePage;

    private BeanConstants() {
    }
}
