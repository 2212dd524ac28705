/*
 * Minimal response model holding one data string. A reply is valid only when data is non-empty,
 * and storeResponse keeps nothing.
 */
package com.baidu.home.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.beans.IBeanResponse;

public class SimpleResponse implements IBeanResponse {
    public String data;

    @Override
    public boolean checkResponseValidity() {
        return !TextUtils.isEmpty(data);
    }

    @Override
    public void storeResponse(Context context) {
    }
}
