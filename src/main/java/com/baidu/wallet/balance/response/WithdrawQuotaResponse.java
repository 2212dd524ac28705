/*
 * Holds the reply that CashbackBean parses: a total, a remaining count, a quota id and quota
 * items. The class can be serialized.
 */
package com.baidu.wallet.balance.response;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

/**
 * 返现查询结果
 */
public class WithdrawQuotaResponse implements IBeanResponse, Serializable {

    private static final long serialVersionUID = 3105221265391321373L;

    public int total;
    public int remain;
    public String quotaId;
    public QuotaItem[] items;

    @Override
    public boolean checkResponseValidity() {
        // A reply is valid once items is present, even if it is empty; total and remain are not
        // checked.
        return items != null;
    }

    @Override
    public void storeResponse(Context context) {

    }

    public static class QuotaItem implements NoProguard, Serializable {
        public String id;
        public String name;
        public String limit;
        public String note;
        public String unit;
        public int used;
    }
}
