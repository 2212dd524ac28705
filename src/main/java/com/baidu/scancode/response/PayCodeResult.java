/*
 * Serializable payload of CreateCodeResponse, holding card and bank details in Detail plus
 * BankInfo entries, the type that BankListAdapter casts its items to.
 */
package com.baidu.scancode.response;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

public class PayCodeResult implements NoProguard, Serializable {
    private static final long serialVersionUID = 7048827355672739424L;
    public Detail detail;
    public BankInfo[] items;

    public static class Detail implements NoProguard, Serializable {
        private static final long serialVersionUID = -5872649191586338196L;
        public String cardNo, bankCode, cardType, bankName;
    }
}
