/*
 * Holds the withdrawal reply's status, message and request id; any parsed reply passes the
 * validity check, and storeResponse keeps nothing.
 */
package com.baidu.wallet.balance.response;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

/**
 * 提现响应
 */
public class WithdrawResponse implements IBeanResponse {

    public String status;
    public String message;
    public String requestId;

    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context context) {

    }
}
