/*
 * Holds the reply that WithdrawQuotaBean parses: a bank account in info, a list of items and
 * several text fields.
 */
package com.baidu.wallet.balance.response;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

/**
 * 提现额度查询结果
 */
public class CashbackResponse implements IBeanResponse {

    public static final String TYPE_INCOME = "1";
    public static final String TYPE_EXPENSE = "2";

    public String code;
    public String message;
    public CashbackAccount info;
    public CashbackItem[] items;
    public String date;
    public String remark;
    public String status;
    public String amount;
    public String subtitle;
    public String title;

    @Override
    public boolean checkResponseValidity() {
        // Both info and items must be present; an empty items array still passes.
        return info != null && items != null;
    }

    @Override
    public void storeResponse(Context context) {

    }

    public static class CashbackAccount implements NoProguard {
        public String bankName;
        public String cardNo;
    }

    public static class CashbackItem implements NoProguard {
        public String id;
        public String name;
    }
}
