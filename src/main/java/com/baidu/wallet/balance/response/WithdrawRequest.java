/*
 * Carries the amount and bound card for a withdrawal, and is cached under REQUEST_ID for
 * WithdrawApplyBean to read.
 */
package com.baidu.wallet.balance.response;

import android.text.TextUtils;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.beans.BeanRequestBase;

import java.io.Serializable;

/**
 * 提现请求
 */
public class WithdrawRequest extends BeanRequestBase implements Serializable {

    public static final String REQUEST_ID = "request_id_withdraw";

    private static final long serialVersionUID = 7746294089503922286L;

    public String amount;

    public CardData.BondCard bondCard;

    @Override
    public boolean checkRequestValidity() {
        // Requires a non-empty amount and a bound card; the amount text itself is not parsed.
        return !TextUtils.isEmpty(amount) && bondCard != null;
    }

    @Override
    public String getRequestId() {
        // setBelongPaySdk runs on every call, before the fixed id is returned.
        setBelongPaySdk();
        return REQUEST_ID;
    }
}
