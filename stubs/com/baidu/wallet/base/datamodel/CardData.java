package com.baidu.wallet.base.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * Replacement of the wallet SDK's card data.
 */
public final class CardData {
    private CardData() {
    }

    /** A bank card bound to the wallet. */
    public static class BondCard implements NoProguard, Serializable {
        public String true_name;
        public String account_no;
        public String mobile;
    }
}
